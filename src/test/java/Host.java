import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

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
		// as a fresh VM has it, for a second start in the same one
		GameCanvas.soundOn = true;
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
	 * Presses and lets go of a key, as a user's tap, and waits for the host to hand it on.
	 */
	public void key(int keyCode)
	{
		DisplayAccess display = display();
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
		settle();
	}

	public void press(int keyCode)
	{
		display().keyPressed(keyCode);
	}

	public void release(int keyCode)
	{
		display().keyReleased(keyCode);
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

	public void awaitCurrent(String what, Displayable shown)
	{
		await(what, () -> current() == shown);
	}

	/**
	 * Selects the menu item that opens a text screen, and returns the screen shown.
	 */
	public TextScreen openText(String item)
	{
		select(item);
		await(item + " shown", () -> current() instanceof TextScreen);
		return (TextScreen) current();
	}

	/**
	 * From the start to the main menu, answering the sound prompt with the given soft key.
	 */
	public void toMenu(int soundKey)
	{
		awaitScreen("sound");
		key(soundKey);
		awaitScreen("splash");
		key('5');
		awaitScreen("menu");
	}

	public String item()
	{
		return game().menuItems[game().menuLevel][game().menuCursor];
	}

	/**
	 * Moves the menu's cursor right to the given item and selects it.
	 */
	public void select(String item)
	{
		for (int i = 0; i < 6 && !item().equals(item); i++)
			key(RIGHT);
		assertEquals(item, item());
		key(SOFT_LEFT);
	}

	/**
	 * From the start, with sound off, to level 1 after its pause.
	 */
	public void newGame()
	{
		toMenu(SOFT_RIGHT);
		select("New Game");
		awaitScreen("canvas");
	}

	/**
	 * Pauses the game with its own key, changes the course while no tick runs, and resumes.
	 */
	public void arrange(Runnable change) throws InterruptedException
	{
		key(SOFT_LEFT);
		awaitScreen("popup");
		// the tick under way when the key came ends; the next ones skip the game
		Thread.sleep(100);
		change.run();
		key(SOFT_LEFT);
		awaitScreen("canvas");
	}

	/**
	 * Parks every pickup, hazard and opponent far off, as a collected pickup is parked.
	 */
	public void clearCourse()
	{
		GameCanvas game = game();
		Arrays.fill(game.bucketX, 4000);
		Arrays.fill(game.towelX, 4000);
		Arrays.fill(game.sprinklerX, 4000);
		Arrays.fill(game.opponentX, 4000);
	}

	/**
	 * In a new game, fells an opponent with a balloon for 50 points, takes the last damage, and
	 * goes on with 5 from "Game over." to the name form.
	 */
	public void scoreFiftyToNameForm() throws InterruptedException
	{
		newGame();
		arrange(() ->
		{
			clearCourse();
			game().opponentX[0] = game().playerX + 40;
		});
		key('1');
		await("a balloon hit", () -> game().score == 50);
		arrange(() -> game().damage = 56);
		await("game over", () -> game().gameOver && !game().gameActive);
		key('5');
		awaitCurrent("the name form", midlet.nameForm);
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
