/*
 * Walks the Exit confirmation twice. No returns to the top menu level with Exit still selected.
 * Yes ends the MIDlet and hands the host back to its launcher, after saving the score table to
 * record 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class ExitTest
{
	@Test
	public void noReturnsToTheMenuAndYesSavesTheScoresAndEndsTheMidlet() throws Exception
	{
		Host host = Host.start();
		host.toMenu(Host.SOFT_LEFT);
		host.select("Exit");
		assertEquals("Yes", host.item());
		host.select("No");
		assertEquals(0, host.game().menuLevel);
		assertEquals("Exit", host.item());

		host.select("Exit");
		// These values are changed in memory just before Yes, so finding them in record 1 shows
		// that the table is written on exit.
		host.midlet.scoreStore.names[0] = "zed";
		host.midlet.scoreStore.scores[0] = 99;
		// This uses press rather than key, because key would then wait on the event queue through
		// this MIDlet's own display, and the MIDlet is ending.
		host.press(Host.SOFT_LEFT);
		Host.await("the host's launcher", () -> MIDletBridge.getMIDletContext(host.midlet) == null
				&& MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		assertEquals("zed 99, alex 1, alex 1, alex 1, alex 1", Host.record(1));
	}
}
