/*
 * Runs the game as a MIDlet. VSERV_BCI_orgApp_Start_000 opens the score store, builds the game
 * canvas and the name form, and shows the canvas. startApp and destroyApp each configure a handler
 * from a static hashtable and show it at start or at exit, and destroyApp saves the scores first.
 * Submit checks the typed name, stores the score under the current slot and shows the score
 * screen. Cancel and Back return to the menu.
 */
import com.nokia.mid.ui.DeviceControl;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Main MIDlet class.
 */
public class holi extends MIDlet implements CommandListener
{
	public Display display;

	public GameCanvas gameScreen;

	public Command backCommand;

	public Command cancelCommand;

	public Command submitCommand;

	public TextScreen textScreen;
	public TextScreen secondTextScreen;

	public Form nameForm;

	public ScoreStore scoreStore;

	public int state;

	public TextField nameField;

	public int slot;

	public String playerName;

	/**
	 * Prepare midlet.
	 */
	public void VSERV_BCI_orgApp_Start_000()
	{
		playerName = "";
		display = Display.getDisplay(this);

		try
		{
			// If opening fails, the exception is printed and scoreStore stays null.
			scoreStore = ScoreStore.open(this);
		}
		catch (Exception e)
		{
			System.out.println("Exception:" + e);
		}

		slot = 1;

		// The field accepts at most six characters of any kind.
		nameField = new TextField("Enter Your Name", "", 6, TextField.ANY);
		gameScreen = new GameCanvas(this);
		nameForm = new Form(" ");
		nameForm.append(nameField);
		
		submitCommand = new Command("Submit", Command.BACK, 1);
		cancelCommand = new Command("Cancel", Command.BACK, 2);

		backCommand = new Command("Back", Command.BACK, 1);
		
		nameForm.addCommand(submitCommand);
		nameForm.addCommand(cancelCommand);
		nameForm.setCommandListener(this);

		display.setCurrent(gameScreen);
		// Sets light 0 to level 100, the top of the 0 to 100 range.
		DeviceControl.setLights(0,100);
	}

	protected void startApp()
	{
		// Configure and show the VServ screen at start
		vservConfigHashTable = new Hashtable();
		// The handler reads its settings from this table, which is replaced on each start and
		// exit.
		vservConfigHashTable.put("showAt", "both");
		vservConfigHashTable.put("appId_start", "YOUR_VSERV_APP_ID");
		vservConfigHashTable.put("categoryId", "23");
		vservConfigHashTable.put("viewMandatory_start", "true");
		VSERV_BCI_CLASS_000 handler = new VSERV_BCI_CLASS_000(this,
				vservConfigHashTable);
		handler.showAtStart();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		try
		{
			scoreStore.save();
		}
		catch (Exception e)
		{}
		// Configure and show the VServ screen at exit
		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("showAt", "both");
		vservConfigHashTable.put("appId_end", "YOUR_VSERV_APP_ID");
		vservConfigHashTable.put("categoryId", "23");
		vservConfigHashTable.put("viewMandatory_end", "true");
		VSERV_BCI_CLASS_000 handler = new VSERV_BCI_CLASS_000(this,
				vservConfigHashTable);
		handler.showAtEnd();
	}

	public void VSERV_BCI_orgApp_Start_001()
			throws MIDletStateChangeException
	{
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
		{
			
			gameScreen.screenState = "menu";
			display.setCurrent(gameScreen);
			if (gameScreen.soundOn)
			{
				gameScreen.playSound((byte)0);
			}
		}
		else if (c == submitCommand)
		{
			// Play is switched off before the checks, so it stays off even when the name is
			// rejected.
			gameScreen.gameActive = false;
			// A blank name or one over 10 characters gets an alert that stays until dismissed, and
			// the form is shown again afterwards.
			if (nameField.getString().trim().equals("")||nameField.getString().trim().length() > 10)
			{
				Alert alert = new Alert("Alert", "Name should not be blank.", null,
						AlertType.WARNING);
				alert.setTimeout(Alert.FOREVER);
				display.setCurrent(alert);				
				return;
			}
			else if (checkName(nameField.getString().trim()))
			{
				Alert alert = new Alert("Alert", "Numeric values are not Allowed.", null,
						AlertType.WARNING);
				alert.setTimeout(Alert.FOREVER);
				display.setCurrent(alert);				
				return;
			}
			// Both Submit and Cancel set state 2 before leaving the form.
			state = 2;
			submit(nameField.getString().trim());
			if (gameScreen.soundOn)
			{
				gameScreen.stopSounds();
				gameScreen.playSound((byte)0);
			}
			
		}
		else if(c == cancelCommand)
		{
			state = 2;
			gameScreen.screenState = "menu";
			gameScreen.repaint();
			display.setCurrent(gameScreen);
			if (gameScreen.soundOn)
			{
				gameScreen.stopSounds();
				gameScreen.playSound((byte)0);
			}
			
		}
	}

	/**
	 * Submit the current score with the given `name`.
	 */
	public void submit(String name)
	{
		playerName = name;
System.out.println("in submittttttttttttt");
		gameScreen.screenState = "score";
		// The score table for the current slot is updated first and then reloaded for display.
		gameScreen.updateHighScores(slot);
		gameScreen.loadHighScores(slot);
		display.setCurrent(gameScreen);
		gameScreen.repaint();
	}

	/**
	 * Check the given `name` for digits and the characters + , - . / :
	 */
	public boolean checkName(String name)
	{

		char ch = ' ';
		char[] b = name.toCharArray();
		for (int i = 0; i < b.length; i++)
		{
			ch = b[i];
			// A single such character rejects the whole name. For example, "al3x" returns true at
			// index 2, and an empty name returns false.
			if ((ch >= 43 && ch <= 58))
				return true;
		}
		return false;
	}
	
	/**
	 * Used by both startApp and destroyApp, each of which puts a new table here.
	 */
	static Hashtable vservConfigHashTable;
}
