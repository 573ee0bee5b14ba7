import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreStoreTest
{
	static Host host;

	@BeforeClass
	public static void start()
	{
		host = Host.start();
	}

	@Test
	public void aScoreAboveSixteenBitsSurvivesSaveAndLoad() throws Exception
	{
		ScoreStore store = host.midlet.scoreStore;
		store.names = new String[] { "big", "b", "c", "d", "e" };
		store.scores = new int[] { 40000, 300, 200, 100, 1 };
		store.save();
		store.scores = new int[5];
		store.loadRecord(1);
		assertArrayEquals(new int[] { 40000, 300, 200, 100, 1 }, store.scores);
		assertEquals("big 40000, b 300, c 200, d 100, e 1", Host.record(1));
	}
}
