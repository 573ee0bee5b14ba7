/*
 * Starts with sound on from the prompt, then goes Settings, Sound, Off and checks that all three
 * players stop. Selecting On restarts the tune, and two Backs climb from the On/Off list to the
 * main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundSettingsTest
{
	@Test
	public void offStopsEverySoundOnStartsTheTuneAndBackClimbsToTheMainMenu()
	{
		Host host = Host.start();
		host.toMenu(Host.SOFT_LEFT);
		GameCanvas game = host.game();
		assertEquals(Player.STARTED, game.menuMusicPlayer.getState());
		host.select("Settings");
		host.select("Sound");
		assertEquals("On", host.item());
		host.select("Off");
		assertFalse(GameCanvas.soundOn);
		for (Player player : new Player[] { game.menuMusicPlayer, game.enemyDiePlayer, game.playerDiePlayer })
			assertEquals(Player.REALIZED, player.getState());
		// LEFT moves from Off back to On, and the left soft key selects it.
		host.key(Host.LEFT);
		host.key(Host.SOFT_LEFT);
		assertTrue(GameCanvas.soundOn);
		assertEquals(Player.STARTED, game.menuMusicPlayer.getState());

		// The first Back returns to the Sound level, which still shows Back, and the second
		// returns to the main menu.
		host.key(Host.SOFT_RIGHT);
		assertEquals("Sound", host.item());
		assertTrue(game.hasBack);
		host.key(Host.SOFT_RIGHT);
		assertEquals("Settings", host.item());
		assertFalse(game.hasBack);
	}
}
