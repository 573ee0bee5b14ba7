/*
 * Opens Instructions and checks that every wrapped line fits the screen's maximum width in its
 * small font, that the joined lines give the full text, and that Back returns to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InstructionsTest
{
	@Test
	public void instructionsAreWrappedToTheScreenAndBackReturns()
	{
		Host host = Host.start();
		host.toMenu(Host.SOFT_RIGHT);
		TextScreen screen = host.openText("Instructions");
		assertEquals("Instructions", screen.title);
		StringBuilder text = new StringBuilder();
		for (Object line : screen.lines)
		{
			assertTrue((String) line, screen.smallFont.stringWidth((String) line) <= screen.maxWidth);
			// The lines are joined with nothing between them, so the checks below compare the
			// wrapped lines as they stand, trailing spaces included.
			text.append(line);
		}
		assertTrue(text.toString(), text.toString().startsWith("Fight off your enemies with water pistols and water "
				+ "balloons.Pick up water packs to avoid running out of water. Move Left:(4) or left arrow key,"));
		assertTrue(text.toString().endsWith("Pause: Left soft key. "));
		// all of it fits on one page of the 240x320 screen, so down and up stay on it
		assertTrue(screen.lines.size() <= screen.linesPerPage);
		host.key(Host.DOWN);
		assertEquals(0, screen.topLine);
		host.key(Host.UP);
		assertEquals(0, screen.topLine);
		// The right soft key leaves the text screen with the menu cursor still on Instructions.
		host.key(Host.SOFT_RIGHT);
		host.awaitCurrent("the menu", host.game());
		assertEquals("Instructions", host.item());
	}
}
