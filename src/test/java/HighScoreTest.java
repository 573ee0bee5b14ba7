/*
 * Saves a known table to record 1, blanks the arrays in memory, and checks that opening High Score
 * reloads both arrays from the store before the table shows.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoreTest
{
	@Test
	public void highScoreShowsTheFiveEntriesOfRecordOneAndBackReturns() throws Exception
	{
		Host host = Host.start();
		host.toMenu(Host.SOFT_RIGHT);
		ScoreStore store = host.midlet.scoreStore;
		store.names = new String[] { "kim", "lee", "max", "ned", "ola" };
		store.scores = new int[] { 500, 400, 300, 200, 100 };
		store.save();
		store.names = new String[5];
		store.scores = new int[5];
		host.select("High Score");
		host.awaitScreen("score");
		assertArrayEquals(new String[] { "kim", "lee", "max", "ned", "ola" }, store.names);
		assertArrayEquals(new int[] { 500, 400, 300, 200, 100 }, store.scores);
		assertEquals("kim 500, lee 400, max 300, ned 200, ola 100", Host.record(1));
		// Back returns to the menu with the cursor left on High Score.
		host.key(Host.SOFT_RIGHT);
		host.awaitScreen("menu");
		assertEquals("High Score", host.item());
	}
}
