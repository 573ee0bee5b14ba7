/*
 * Checks main-menu navigation. Six RIGHT presses go round the six items, and LEFT wraps from the
 * first item to the last. Settings opens a one-item submenu that has Back, and Back on the main
 * menu stays put.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest
{
	@Test
	public void arrowsWrapAtBothEndsSelectOpensSettingsAndBackLeavesIt()
	{
		Host host = Host.start();
		host.toMenu(Host.SOFT_RIGHT);
		String[] items = { "New Game", "About", "Instructions", "Settings", "High Score", "Exit" };
		for (int i = 1; i <= items.length; i++)
		{
			host.key(Host.RIGHT);
			// i % 6 makes the sixth press expect index 0, which is New Game again.
			assertEquals(items[i % items.length], host.item());
		}
		// The cursor is back on New Game, so LEFT wraps to Exit.
		host.key(Host.LEFT);
		assertEquals("Exit", host.item());
		host.key(Host.LEFT);
		assertEquals("High Score", host.item());

		host.select("Settings");
		assertEquals("Sound", host.item());
		assertTrue(host.game().hasBack);
		// a one-item menu does not scroll
		host.key(Host.RIGHT);
		assertEquals("Sound", host.item());
		host.key(Host.SOFT_RIGHT);
		assertEquals(0, host.game().menuLevel);
		assertEquals("Settings", host.item());
		assertFalse(host.game().hasBack);
		// Back on the main menu goes nowhere
		host.key(Host.SOFT_RIGHT);
		assertEquals("menu", host.game().screenState);
		assertEquals("Settings", host.item());
	}
}
