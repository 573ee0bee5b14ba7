/*
 * Reaches the main menu with sound off, opens About, and checks its title and the exact list of
 * lines the screen holds.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class AboutTest
{
	@Test
	public void aboutShowsTheCopyrightUrlSupportAndVersionAndBackReturns()
	{
		Host host = Host.start();
		host.toMenu(Host.SOFT_RIGHT);
		TextScreen about = host.openText("About");
		assertEquals("About", about.title);
		assertEquals(Arrays.asList("Copyright: ", "Acme Studio ", " ", "URL: ", "www.acmestudio.example ", " ",
				"SUPPORT: ", "support@acmestudio.example ", " ", "Holi Hai: ", "Version 1.0 "), about.lines);
		// The right soft key leaves the text screen, and the menu returns with its cursor still on
		// About.
		host.key(Host.SOFT_RIGHT);
		host.awaitCurrent("the menu", host.game());
		assertEquals("menu", host.game().screenState);
		assertEquals("About", host.item());
	}
}
