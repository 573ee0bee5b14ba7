/*
 * Answers the opening sound prompt both ways. The left soft key keeps sound on and starts the menu
 * tune. The right one turns sound off and leaves the tune only realized. Either way, 5 on the
 * splash opens the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundPromptTest
{
	@Test
	public void yesKeepsSoundOnAndStartsTheMenuTuneThenFiveOpensTheMenu()
	{
		Host host = Host.start();
		host.awaitScreen("sound");
		host.key(Host.SOFT_LEFT);
		host.awaitScreen("splash");
		assertTrue(GameCanvas.soundOn);
		// STARTED means the tune is playing; REALIZED, as below, means it is loaded but not
		// started.
		assertEquals(Player.STARTED, host.game().menuMusicPlayer.getState());
		host.key('5');
		host.awaitScreen("menu");
		assertEquals("New Game", host.item());
	}

	@Test
	public void noTurnsSoundOffAndTheSplashStillLeadsToTheMenu()
	{
		Host host = Host.start();
		host.awaitScreen("sound");
		host.key(Host.SOFT_RIGHT);
		host.awaitScreen("splash");
		assertFalse(GameCanvas.soundOn);
		assertEquals(Player.REALIZED, host.game().menuMusicPlayer.getState());
		// only 5 leads on from the splash
		host.key('6');
		assertEquals("splash", host.game().screenState);
		host.key('5');
		host.awaitScreen("menu");
	}
}
