/*
 * Exercises the sprites alone on the canvas of a started MIDlet: the arcs and release of
 * EnemyBalloon and Balloon, Walker's shot steps per level, and an Opponent's firing rhythm and its
 * removal after death. The tests call update and move directly on one shared canvas, so each test
 * sets the lists and fields it reads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sprites' own rules, on the canvas of a MIDlet that has not started a game.
 */
public class SpritesTest
{
	/**
	 * Shared by all the tests, which change its level, balloons and shots directly.
	 */
	static GameCanvas game;

	@BeforeClass
	public static void start()
	{
		game = Host.start().game();
	}

	@Test
	public void anEnemyBalloonFliesTowardThePlayerHitsOnlyWhileActiveAndIsReleased()
	{
		// Direction 1 flies left from (150, 220).
		EnemyBalloon balloon = new EnemyBalloon(150, 220, 1, game);
		game.enemyBalloons.addElement(balloon);
		assertTrue(balloon.hits(150, 220));
		// The test expects no overlap 50 pixels to the left.
		assertFalse(balloon.hits(100, 220));
		for (int i = 0; i < 19; i++)
			balloon.update();
		assertTrue(balloon.active);
		// The 20 stepX values sum to 66, and after 19 steps the last 3 is still to come, so x is
		// 150 - 63 = 87. The first 19 stepY values sum to 19, so y is 220 + 19 = 239, and the
		// balloon is still active.
		assertEquals(150 - 63, balloon.balloonX);
		assertEquals(239, balloon.balloonY);
		assertTrue(balloon.hits(balloon.balloonX, balloon.balloonY));
		// The twentieth step brings y to 242 and step to 20. Either condition releases the
		// balloon, which takes it out of enemyBalloons.
		balloon.update();
		assertEquals(242, balloon.balloonY);
		assertFalse(balloon.active);
		assertFalse(game.enemyBalloons.contains(balloon));
		assertFalse(balloon.hits(balloon.balloonX, balloon.balloonY));

		EnemyBalloon right = new EnemyBalloon(100, 220, 2, game);
		right.update();
		// Direction 2 adds the first step of 3.
		assertEquals(103, right.balloonX);
		EnemyBalloon edge = new EnemyBalloon(4, 220, 1, game);
		game.enemyBalloons.addElement(edge);
		// The first step keeps it on screen at 4 - 3 = 1. The second gives 1 - 3 = -2, which is
		// below 0, so it is released.
		edge.update();
		assertTrue(edge.active);
		edge.update();
		assertFalse(edge.active);
		// Both balloons added to the list were released, so the list is empty; right was never
		// added.
		assertTrue(game.enemyBalloons.isEmpty());
	}

	@Test
	public void aPlayerBalloonLandsAtTheEndOfItsArcOrTheScreenAndSplashes()
	{
		// A player balloon thrown from x 0 is expected to land after 20 updates at (66, 242), 66
		// being the sum of the arc's x steps, and to leave a splash there.
		Balloon balloon = new Balloon(0, 220, 2, game);
		game.balloons.addElement(balloon);
		for (int i = 0; i < 19; i++)
			balloon.update();
		assertTrue(balloon.active);
		balloon.update();
		assertFalse(balloon.active);
		assertTrue(game.balloons.isEmpty());
		assertTrue(game.showHitSplash);
		assertEquals(66, game.hitX);
		assertEquals(242, game.hitY);

		// one thrown in a jump lands at the end of its arc too, and one that lands takes only itself
		// away
		Balloon high = new Balloon(0, 174, 2, game);
		// This one starts at 235, so the test expects its first update to land it.
		Balloon far = new Balloon(235, 220, 2, game);
		game.balloons.addElement(high);
		game.balloons.addElement(far);
		far.update();
		assertFalse(far.active);
		assertEquals(1, game.balloons.size());
		assertTrue(game.balloons.contains(high));
		// Thrown from y 174, it never nears the bottom edge (174 + 22 = 196), so it lasts all 20
		// steps and lands only then.
		for (int i = 0; i < 20; i++)
			high.update();
		assertFalse(high.active);
		assertTrue(game.balloons.isEmpty());
	}

	@Test
	public void shotsStepFurtherEachLevelAndStopAtTheEdges()
	{
		// The expected step per level is 5, 8, 11 and 14, growing by 3 each level.
		int[] steps = { 5, 8, 11, 14 };
		Walker shot = new Walker();
		for (int level = 1; level <= 4; level++)
		{
			game.level = level;
			shot.start(100, 228, 1, game);
			shot.move();
			assertEquals(100 - steps[level - 1], shot.posX);
			shot.start(100, 228, 2, game);
			shot.move();
			assertEquals(100 + steps[level - 1], shot.posX);
		}
		game.level = 1;
		// Near the left edge at 9 and the right edge at 236, one level-1 step is expected to stop
		// the shot.
		shot.start(9, 228, 1, game);
		shot.move();
		assertFalse(shot.moving);
		shot.start(236, 228, 2, game);
		shot.move();
		assertFalse(shot.moving);
	}

	/**
	 * Counts the moving shots in game.enemyShots.
	 */
	private static int shotsInFlight()
	{
		int moving = 0;
		for (Walker shot : game.enemyShots)
			moving += shot.moving ? 1 : 0;
		return moving;
	}

	@Test
	public void anOpponentShootsEveryTwentyFiveUpdatesOnScreenAndLeavesAfterDying()
	{
		Opponent opponent = new Opponent(game, 0, 0, "OPP_FIRE", 0, 0);
		// Stops any shots left over from earlier tests, so the counts start at 0.
		for (Walker shot : game.enemyShots)
			shot.moving = false;
		// No shot is fired in the first 23 updates. The 24th fires one from (200, 228), 8 below
		// the opponent's y of 220, in direction 1 as passed last.
		for (int i = 0; i < 23; i++)
			opponent.update(200, 220, 0, 1);
		assertEquals(0, shotsInFlight());
		opponent.update(200, 220, 0, 1);
		assertEquals(1, shotsInFlight());
		assertEquals(200, game.enemyShots[0].posX);
		assertEquals(228, game.enemyShots[0].posY);
		assertEquals(1, game.enemyShots[0].direction);
		// After 24 more updates with direction 2, the shot in the second slot is expected at x
		// 224.
		for (int i = 0; i < 24; i++)
			opponent.update(200, 220, 0, 2);
		assertEquals(224, game.enemyShots[1].posX);
		// off the screen, or as the third opponent, it does not shoot
		for (int i = 0; i < 30; i++)
		{
			opponent.update(240, 220, 0, 1);
			opponent.update(200, 220, 2, 1);
		}
		assertEquals(2, shotsInFlight());

		// Dead with frameCounter at 3: two updates keep it active, the third makes it inactive,
		// and none of them fires a shot.
		opponent.dead = true;
		opponent.frameCounter = 3;
		opponent.update(200, 220, 0, 1);
		opponent.update(200, 220, 0, 1);
		assertTrue(opponent.active);
		opponent.update(200, 220, 0, 1);
		assertFalse(opponent.active);
		assertEquals(2, shotsInFlight());
	}
}
