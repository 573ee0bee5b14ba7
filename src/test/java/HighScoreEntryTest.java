/*
 * Covers the name form that follows a 50-point game. Refused names bring an alert and return to
 * the form. An accepted name goes into record 1 and the score table is shown. Cancel, or a game
 * that scores nothing, leads to the menu instead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class HighScoreEntryTest
{
	/**
	 * Submits the name, expects an alert with exactly this text, dismisses it, and waits until the
	 * form is current again so the next submit starts from the form.
	 */
	private static void submitAndExpectAlert(Host host, String name, String text)
	{
		host.midlet.nameField.setString(name);
		host.command(host.midlet.submitCommand, host.midlet.nameForm);
		Host.await("the alert", () -> host.current() instanceof Alert);
		assertEquals(text, ((Alert) host.current()).getString());
		host.command(Alert.DISMISS_COMMAND, host.current());
		host.awaitCurrent("the name form again", host.midlet.nameForm);
	}

	@Test
	public void aHighScoreIsNamedPutInOrderSavedAndShown() throws Exception
	{
		Host host = Host.start();
		host.scoreFiftyToNameForm();
		// A lone space counts as blank.
		submitAndExpectAlert(host, " ", "Name should not be blank.");
		submitAndExpectAlert(host, "ann2", "Numeric values are not Allowed.");
		host.midlet.nameField.setString("ann");
		host.command(host.midlet.submitCommand, host.midlet.nameForm);
		Host.await("the table shown", () -> host.current() == host.game() && host.game().screenState == "score");
		assertEquals("ann 50, alex 1, alex 1, alex 1, alex 1", Host.record(1));
		host.key(Host.SOFT_RIGHT);
		host.awaitScreen("menu");
	}

	@Test
	public void cancelAndALowerScoreReturnToTheMenu() throws Exception
	{
		Host host = Host.start();
		host.scoreFiftyToNameForm();
		host.command(host.midlet.cancelCommand, host.midlet.nameForm);
		Host.await("the menu", () -> host.current() == host.game() && host.game().screenState == "menu");

		host.select("New Game");
		host.awaitScreen("canvas");
		// The game ends at once with full damage and nothing scored. A score of 0 does not beat
		// the seeded table of 1s, so 5 on "Game over." goes straight to the menu.
		host.arrange(() -> host.game().damage = 56);
		Host.await("the game over", () -> host.game().gameOver);
		assertEquals(0, host.game().gameOverScore);
		host.key('5');
		host.awaitScreen("menu");
		assertEquals(host.game(), host.current());
	}

	@Test
	public void namesWithDigitsOrPunctuationAreRefused()
	{
		holi midlet = Host.start().midlet;
		// checkName answers true for a name it refuses. Every name in the first list holds a digit
		// or one of these punctuation marks, while a space, '*' and ';' pass.
		for (String name : new String[] { "a1", "9", "a+b", "a,b", "a-b", "a.b", "a/b", "a:b" })
			assertTrue(name, midlet.checkName(name));
		for (String name : new String[] { "ann", "Ann Li", "a*b", "a;b" })
			assertFalse(name, midlet.checkName(name));
	}
}
