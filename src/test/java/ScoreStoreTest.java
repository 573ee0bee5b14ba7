/*
 * Uses a single host for all its tests. It writes tables straight into the MIDlet's ScoreStore and
 * reads the saved record back through Host.record. It checks that a score above 16 bits survives,
 * that reopening does not reseed a store that has records, and where updateHighScores places a new
 * score.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreStoreTest
{
	/**
	 * This host is shared by every test, and each test saves its own full table first.
	 */
	static Host host;

	@BeforeClass
	public static void start()
	{
		host = Host.start();
	}

	private static void saveTable(String[] names, int[] scores) throws Exception
	{
		ScoreStore store = host.midlet.scoreStore;
		store.names = names;
		store.scores = scores;
		store.save();
	}

	@Test
	public void aScoreAboveSixteenBitsSurvivesSaveAndLoad() throws Exception
	{
		// 40000 does not fit in 16 bits.
		saveTable(new String[] { "big", "b", "c", "d", "e" }, new int[] { 40000, 300, 200, 100, 1 });
		ScoreStore store = host.midlet.scoreStore;
		store.scores = new int[5];
		store.loadRecord(1);
		assertArrayEquals(new int[] { 40000, 300, 200, 100, 1 }, store.scores);
		assertEquals("big 40000, b 300, c 200, d 100, e 1", Host.record(1));
	}

	@Test
	public void aStoreThatHasRecordsIsNotSeededAgainAndSaveWritesOnlyTheSlot() throws Exception
	{
		saveTable(new String[] { "kim", "b", "c", "d", "e" }, new int[] { 70, 60, 50, 40, 30 });
		ScoreStore reopened = ScoreStore.open(host.midlet);
		reopened.loadRecord(1);
		assertEquals("kim", reopened.names[0]);
		assertEquals("kim 70, b 60, c 50, d 40, e 30", Host.record(1));
		// Record 2 keeps its seeded values, because save wrote only record 1.
		assertEquals("alex 1, alex 1, alex 1, alex 1, alex 1", Host.record(2));
	}

	private static String insert(int score) throws Exception
	{
		saveTable(new String[] { "a", "b", "c", "d", "e" }, new int[] { 500, 400, 300, 200, 100 });
		// The new entry's score and name are set before updateHighScores(1) runs.
		host.game().gameOverScore = score;
		host.midlet.playerName = "new";
		host.game().updateHighScores(1);
		return Host.record(1);
	}

	@Test
	public void aHighScoreGoesInOrderAboveATieAndOnlyWhenItBeatsTheFifth() throws Exception
	{
		// 350 goes between 400 and 300. A tying 300 goes above the old 300. 100 only ties the
		// fifth entry and is left out. Each entry that goes in pushes the last one off.
		assertEquals("a 500, b 400, new 350, c 300, d 200", insert(350));
		assertEquals("a 500, b 400, new 300, c 300, d 200", insert(300));
		assertEquals("a 500, b 400, c 300, d 200, e 100", insert(100));
	}
}
