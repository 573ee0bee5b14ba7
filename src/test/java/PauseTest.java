/*
 * Pauses a game with the left soft key and drives the pause box. DOWN and UP wrap over indexes 0
 * to 2, item 1 toggles sound, and item 0 resumes. Item 2 asks to exit, and only Yes leaves for the
 * menu, where the tune is not playing because sound is off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class PauseTest
{
	@Test
	public void pauseBoxResumesTogglesSoundAndLeavesOnlyAfterYes()
	{
		Host host = Host.start();
		host.newGame();
		GameCanvas game = host.game();
		host.key(Host.SOFT_LEFT);
		host.awaitScreen("popup");
		assertFalse(game.gameActive);
		// From index 0, DOWN gives 1, then 2, then wraps to 0.
		int[] downs = { 1, 2, 0 };
		for (int index : downs)
		{
			host.key(Host.DOWN);
			assertEquals(index, game.menuIndex);
		}
		host.key(Host.UP);
		assertEquals(2, game.menuIndex);
		host.key(Host.UP);
		assertEquals(1, game.menuIndex);
		// newGame turned sound off at the prompt, so the first press on item 1 turns it on and the
		// second turns it off again.
		host.key(Host.SOFT_LEFT);
		assertTrue(GameCanvas.soundOn);
		host.key(Host.SOFT_LEFT);
		assertFalse(GameCanvas.soundOn);
		host.key(Host.UP);
		host.key(Host.SOFT_LEFT);
		host.awaitScreen("canvas");
		assertTrue(game.gameActive);

		// Pauses again, moves down to item 2 and selects it, which raises the exit question.
		host.key(Host.SOFT_LEFT);
		host.key(Host.DOWN);
		host.key(Host.DOWN);
		host.key(Host.SOFT_LEFT);
		assertTrue(game.exitConfirm);
		// up and down do nothing while "Exit Current Game?" shows
		host.key(Host.DOWN);
		assertEquals(3, game.menuIndex);
		host.key(Host.SOFT_RIGHT);
		host.awaitScreen("canvas");
		assertTrue(game.gameActive);

		// Pauses once more, then UP and two left soft keys: Exit, then Yes.
		host.key(Host.SOFT_LEFT);
		host.key(Host.UP);
		host.key(Host.SOFT_LEFT);
		host.key(Host.SOFT_LEFT);
		host.awaitScreen("menu");
		assertEquals("New Game", host.item());
		assertEquals(Player.REALIZED, game.menuMusicPlayer.getState());
	}
}
