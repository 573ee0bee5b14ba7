/*
 * Starts the host, waits for the game canvas, checks the four seeded score records, then checks
 * the logo and its single game thread before awaiting the sound prompt.
 */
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
		// The logo lasts its 125 ticks of 35 ms, and one game thread runs them.
		Thread.sleep(1000);
		// The 125 ticks of 35 ms make 4375 ms, so at one second the logo still shows.
		assertEquals("logo", host.game().screenState);
		long gameThreads = Thread.getAllStackTraces().values().stream()
				.filter(stack -> java.util.Arrays.stream(stack).anyMatch(f -> f.getMethodName().equals("run")
						&& f.getClassName().equals("GameCanvas")))
				.count();
		assertEquals(1, gameThreads);
		host.awaitScreen("sound");
	}
}
