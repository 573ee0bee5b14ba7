/*
 * Keeps five name and score pairs in memory and stores them in the record store named "holi". That
 * store holds four records, one for each slot. On first use, opening the store creates the four
 * records and fills all of them with the same default table. loadRecord reads one record back into
 * the arrays, and save writes the arrays to the record chosen by the midlet's slot. Each record is
 * the five pairs in order, each pair written as a UTF string followed by an int.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore
{
	private holi midlet;

	private static ScoreStore instance;

	public boolean firstRun = false;

	public String[] names = new String[5];
	public int[] scores = new int[5];

	public static synchronized ScoreStore open(holi midlet) throws IOException,
			RecordStoreException
	{

		// Each call builds a new instance and replaces the static one.
		instance = new ScoreStore(midlet);
		return instance;
	}

	private ScoreStore(holi midlet) throws IOException, RecordStoreException
	{
		this.midlet = midlet;

		RecordStore store = null;
		try
		{
			store = RecordStore.openRecordStore("holi", true);
			// Only an empty store is initialised, so existing scores are kept across launches. Any
			// exception is printed and swallowed.
			if (store.getNumRecords() == 0)
				initRecords();
			store.closeRecordStore();
		}
		catch (Exception e)
		{System.out.println("IN LOAD11111"+e);}
	}

	private synchronized void initRecords() throws IOException,
			RecordStoreException
	{
		System.out.println("IN LO11111");
		RecordStore store = null;
		try
		{
			store = RecordStore.openRecordStore("holi",
					true);
			if (store.getNumRecords() == 0)
			{
				// In a new store these records get ids 1 to 4, which save addresses directly.
				store.addRecord(null, 0, 0);
				store.addRecord(null, 0, 0);
				store.addRecord(null, 0, 0);
				store.addRecord(null, 0, 0);
				short j;
				for (j = 0; j < names.length; j++)
				{
					names[j]="alex";
					scores[j] = 1;
				}
				// Makes the save that follows write the default table to all four records.
				firstRun = true;
				save();
			}
		}
		finally
		{
			if (store != null)
				try
				{
					store.closeRecordStore();
				}
				catch (Exception ex)
				{}
		}
	}

	public final void loadRecord(int r) throws IOException,
			RecordStoreException
	{
		RecordStore store = null;
		byte[] b = null;
		ByteArrayInputStream bis = null;
		DataInputStream dis = null;
		try
		{
			store = RecordStore.openRecordStore("holi", true);
			// A record that holds no data comes back as null, and the arrays are then left
			// unchanged.
			b = store.getRecord(r);
			if (b != null)
			{
				bis = new ByteArrayInputStream(b);
				dis = new DataInputStream(bis);
				int j;
				for (j = 0; j < names.length; j++ )						
				{
					names[j]=new String("AlexD");
					names[j] = dis.readUTF();
					scores[j] = 0;
					scores[j] = dis.readInt();
				}				
			}
			
		}	
		finally
		{
			if (dis != null)
				try
				{
					dis.close();
				}
				catch (Exception ex)
				{}
			if (store != null)
				try
				{
					store.closeRecordStore();
				}
				catch (Exception ex)
				{}	
		}
	}

	public synchronized final void save() throws IOException,
			RecordStoreException
	{
		RecordStore store 			= null;
		ByteArrayOutputStream bos 	= new ByteArrayOutputStream();
		DataOutputStream dos 		= new DataOutputStream(bos);
		
		try
		{
			store = RecordStore.openRecordStore("holi",true);
			for (int ii=0;ii<names.length;ii++ )
			{
				System.out.print(names[ii] +" "+scores[ii]);
				dos.writeUTF(names[ii]);
				dos.writeInt(scores[ii]);
			}
				
			byte[] b;
			b = bos.toByteArray();
			store.closeRecordStore();
			store = RecordStore.openRecordStore("holi", false);
			if (firstRun)
			{
				// On first run the same bytes go to all four records. Otherwise only the record
				// for slot 1 to 4 is written, and any other slot value writes nothing.
				store.setRecord(1, b, 0, b.length);
				store.setRecord(2, b, 0, b.length);
				store.setRecord(3, b, 0, b.length);
				store.setRecord(4, b, 0, b.length);
				firstRun = false;
			}
			else if (midlet.slot == 1)
				store.setRecord(1, b, 0, b.length);
			else if (midlet.slot == 2)
				store.setRecord(2, b, 0, b.length);
			else if (midlet.slot == 3)
				store.setRecord(3, b, 0, b.length);
			else if (midlet.slot == 4)
				store.setRecord(4, b, 0, b.length);
		}
		finally
		{
			try
			{
				dos.close();
			}
			catch (Exception ex)
			{}
			if (store != null)
				try
				{
					store.closeRecordStore();
				}
				catch (Exception ex)
				{}
		}
	}
}
