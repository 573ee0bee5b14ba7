/*
 * Enters a high score with the file record store, then starts a second host in the same VM and
 * checks that its High Score table loads the entry from disk.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ScoresLastTest
{
	@Test
	public void anEnteredHighScoreIsStillInTheTableAfterTheHostStartsAgain() throws Exception
	{
		// the host's file record store lies under user.home
		File home = Files.createTempDirectory("holi-home").toFile();
		System.setProperty("user.home", home.getPath());
		Host host = Host.start("--rms", "file");
		host.scoreFiftyToNameForm();
		host.midlet.nameField.setString("kim");
		host.command(host.midlet.submitCommand, host.midlet.nameForm);
		host.awaitScreen("score");

		// Host.start resets soundOn, so the second start begins the way the first did.
		Host again = Host.start("--rms", "file");
		again.toMenu(Host.SOFT_RIGHT);
		again.select("High Score");
		again.awaitScreen("score");
		assertEquals("kim", again.midlet.scoreStore.names[0]);
		assertEquals(50, again.midlet.scoreStore.scores[0]);
		assertEquals("kim 50, alex 1, alex 1, alex 1, alex 1", Host.record(1));
	}
}
