import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startSeedsTheScoresAndShowsTheLogoThenTheSoundPrompt() throws Exception
	{
		final Host host = Host.start();
		Host.await("the game canvas shown", () -> host.current() == host.game());
		for (int r = 1; r <= 4; r++)
			assertEquals("alex 1, alex 1, alex 1, alex 1, alex 1", Host.record(r));
		host.awaitScreen("sound");
	}
}
