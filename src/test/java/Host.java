import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host and drives it through the host's own
 * callbacks, as a user's keys and commands reach it.
 */
public final class Host
{
	public static final int SOFT_LEFT = -6;
	public static final int SOFT_RIGHT = -7;
	public static final int LEFT = -3;
	public static final int RIGHT = -4;
	public static final int UP = -1;
	public static final int DOWN = -2;
	public static final int FIRE = -5;

	public interface Condition
	{
		boolean holds() throws Exception;
	}

	public holi midlet;

	public static Host start(String... hostOptions)
	{
		String[] args = new String[hostOptions.length + 6];
		System.arraycopy(hostOptions, 0, args, 0, hostOptions.length);
		System.arraycopy(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system", "holi" }, 0,
				args, hostOptions.length, 6);
		Headless.main(args);
		Host host = new Host();
		host.midlet = (holi) MIDletBridge.getCurrentMIDlet();
		return host;
	}

	/**
	 * A fresh host with its memory record store, as the tests start it.
	 */
	public static Host start()
	{
		return start("--rms", "memory");
	}

	public GameCanvas game()
	{
		return midlet.gameScreen;
	}

	public Displayable current()
	{
		return midlet.display.getCurrent();
	}

	private DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/**
	 * Presses and lets go of a key, as a user's tap.
	 */
	public void key(int keyCode)
	{
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	public void hold(int keyCode)
	{
		display().keyPressed(keyCode);
		settle();
	}

	public void release(int keyCode)
	{
		display().keyReleased(keyCode);
		settle();
	}

	public void command(Command c, Displayable d)
	{
		display().commandAction(c, d);
		settle();
	}

	/**
	 * Waits for the host's event thread to hand on what was queued.
	 */
	private void settle()
	{
		final boolean[] ran = new boolean[1];
		midlet.display.callSerially(() -> ran[0] = true);
		await("the event queue", () -> ran[0]);
	}

	public static void await(String what, Condition condition)
	{
		long end = System.currentTimeMillis() + 20000;
		Exception last = null;
		while (System.currentTimeMillis() < end)
		{
			try
			{
				if (condition.holds())
					return;
			}
			catch (Exception e)
			{
				last = e;
			}
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{}
		}
		throw new AssertionError("timed out waiting for " + what, last);
	}

	public void awaitScreen(final String state)
	{
		await("screenState " + state, () -> game().screenState == state);
	}

	/**
	 * Record r of store "holi", as ScoreStore.save() lays it out: five names, then scores.
	 */
	public static String record(int r) throws Exception
	{
		RecordStore store = RecordStore.openRecordStore("holi", false);
		try
		{
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(r)));
			StringBuilder table = new StringBuilder();
			for (int i = 0; i < 5; i++)
				table.append(in.readUTF()).append(' ').append(in.readInt()).append(i < 4 ? ", " : "");
			return table.toString();
		}
		finally
		{
			store.closeRecordStore();
		}
	}
}
