/*
 * Starts the host once and builds TextScreen objects on its MIDlet, checking how setText wraps
 * words to maxWidth in smallFont and how DOWN and UP move topLine by whole pages.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextScreenTest
{
	static holi midlet;

	@BeforeClass
	public static void start()
	{
		midlet = Host.start().midlet;
	}

	@Test
	public void aWordWiderThanTheTextIsSplitAndEveryLineFits()
	{
		TextScreen screen = new TextScreen("Wrap", midlet);
		// An 80-character run of W, which the test expects to be split over several lines.
		String word = new String(new char[80]).replace('\0', 'W');
		screen.setText("go " + word + " end");
		assertEquals("go ", screen.lines.get(0));
		StringBuilder text = new StringBuilder();
		for (Object line : screen.lines)
		{
			assertTrue((String) line, screen.smallFont.stringWidth((String) line) <= screen.maxWidth);
			text.append(line);
		}
		// The joined lines give back the input plus one trailing space, so the split drops no
		// characters.
		assertEquals("go " + word + " end ", text.toString());
		assertTrue(screen.lines.size() > 3);
	}

	@Test(timeout = 10000)
	public void aWordThatFitsOnlyWithoutItsSpaceTakesALineOfItsOwn()
	{
		TextScreen screen = new TextScreen("Wrap", midlet);
		String word = "i";
		// Grows the word until one more i would reach maxWidth; only its added space makes it
		// overflow.
		while (screen.smallFont.stringWidth(word + "i") < screen.maxWidth)
			word += "i";
		assertTrue(screen.smallFont.stringWidth(word + " ") > screen.maxWidth);
		screen.setText("go " + word + " end");
		assertEquals(3, screen.lines.size());
		assertEquals(word + " ", screen.lines.get(1));
	}

	@Test
	public void downAndUpMoveAWholePageWithinTheText()
	{
		TextScreen screen = new TextScreen("Pages", midlet);
		int page = screen.linesPerPage;
		// Each call adds lines below the existing ones, giving 2*page+5; a third DOWN would pass
		// the end, so topLine stays at 2*page.
		for (int i = 0; i < 2 * page + 5; i++)
			screen.setText("line " + i);
		screen.keyPressed(Host.DOWN);
		assertEquals(page, screen.topLine);
		screen.keyPressed(Host.DOWN);
		assertEquals(2 * page, screen.topLine);
		screen.keyPressed(Host.DOWN);
		assertEquals(2 * page, screen.topLine);
		screen.keyPressed(Host.UP);
		assertEquals(page, screen.topLine);
		screen.keyPressed(Host.UP);
		assertEquals(0, screen.topLine);
	}
}
