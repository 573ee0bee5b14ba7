/*
 * Plays level 1 through the host's keys. It covers scrolling, walking, jumping and crouching, and
 * opponents' shots. It then checks balloon and pistol hits on a placed opponent, and finally
 * pickups, an enemy balloon and a sprinkler up to game over. Each case uses Host.arrange to clear
 * the course and place a single item just ahead of the player while the game is paused, so only
 * that item can act.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest
{
	@Test
	public void levelOneScrollsThePlayerWalksJumpsAndCrouchesAndOpponentsComeShooting()
	{
		Host host = Host.start();
		host.newGame();
		GameCanvas game = host.game();
		assertEquals(1, game.level);
		assertTrue(game.gameActive);
		short offset = game.bgOffset1;
		// The saved value is a short, to match bgOffset1, and any change shows that a tick has
		// scrolled the background.
		Host.await("the background scrolled", () -> game.bgOffset1 != offset);

		int x = game.playerX;
		host.press('6');
		Host.await("the player walked right", () -> game.playerX > x + 10);
		host.release('6');
		// Releasing the key clears moveRight, and the state expected afterwards is WALK.
		Host.await("the player stopped", () -> !game.moveRight && game.playerState == "WALK");
		int stoppedAt = game.playerX;
		host.press(Host.LEFT);
		Host.await("the player walked left", () -> game.playerX < stoppedAt);
		host.release(Host.LEFT);

		host.key('2');
		Host.await("the player in the air", () -> game.playerY < 200);
		// 220 is the y the jump is expected to return to.
		Host.await("the player landed", () -> game.playerY == 220 && game.playerState == "WALK");
		host.press('8');
		Host.await("the player crouched", () -> game.playerState == "CROUCH");
		host.release('8');
		Host.await("the player up again", () -> game.playerState == "WALK");

		Host.await("an opponent on screen", () -> game.opponents[0].posX < 240);
		Host.await("an opponent's shot", () ->
		{
			for (Walker shot : game.enemyShots)
				if (shot.moving)
					return true;
			return false;
		});
	}

	@Test
	public void aBalloonOrTwoPistolHitsFellAnOpponentAndTheThirdScoresLess() throws Exception
	{
		Host host = Host.start();
		host.newGame();
		GameCanvas game = host.game();
		// an earlier balloon still in flight, that misses
		Balloon earlier = new Balloon(150, 220, 2, game);
		host.arrange(() ->
		{
			host.clearCourse();
			game.opponentX[0] = game.playerX + 40;
			game.balloons.addElement(earlier);
		});
		// This is counted after arrange, so the only balloon taken away is the one that key 1
		// throws.
		int balloons = game.balloonCount;
		host.key('1');
		Host.await("a balloon hit", () -> game.score == 50 && game.opponents[0].dead);
		// One balloon is used for the throw, and the hit gives none back.
		assertEquals(balloons - 1, game.balloonCount);
		// the hitting balloon is the one taken away: the earlier one flies on and lands
		Host.await("the earlier balloon landed", () -> !earlier.active && game.balloons.isEmpty());
		assertEquals(50, game.score);

		host.arrange(() ->
		{
			host.clearCourse();
			// Only opponent 2 is placed, 70 pixels ahead, for the two pistol hits.
			game.opponentX[2] = game.playerX + 70;
		});
		int packs = game.packCount;
		host.key('5');
		// The first pistol hit scores nothing and only raises the combo count.
		Host.await("one pistol hit", () -> game.comboHits == 1);
		assertEquals(50, game.score);
		host.key('5');
		// The second hit fells the opponent for 25, taking the score from 50 to 75.
		Host.await("the third opponent felled", () -> game.score == 75 && game.opponents[2].dead);
		// Each press of 5 fires one shot and uses one pack.
		assertEquals(packs - 2, game.packCount);
		// a felled opponent leaves after its death animation and walks in again from its start
		Host.await("the opponent back at its start", () -> game.opponents[2].active && !game.opponents[2].dead
				&& game.opponentX[2] > 400);
	}

	@Test
	public void bucketsAndTowelsHelpEnemyBalloonsAndSprinklersHurtUntilTheGameEnds() throws Exception
	{
		Host host = Host.start();
		host.newGame();
		GameCanvas game = host.game();
		// crouching dodges pistol shots, not balloons or sprinklers
		host.press('8');
		// Lambdas cannot assign locals, so the values taken before each change are kept in this
		// array.
		int[] before = new int[3];
		host.arrange(() ->
		{
			host.clearCourse();
			game.bucketX[3] = game.playerX + 20;
			before[0] = game.balloonCount;
			before[1] = game.packCount;
		});
		// A taken bucket is parked at 4000, like the items clearCourse moves.
		Host.await("the bucket taken", () -> game.bucketX[3] == 4000);
		// The bucket is expected to give 3 balloons and 30 packs.
		assertEquals(before[0] + 3, game.balloonCount);
		assertEquals(before[1] + 30, game.packCount);

		host.arrange(() ->
		{
			// With opponentAction set to 0, the crouching player is expected to take 2 damage from
			// this opponent's balloon.
			game.opponentX[0] = game.playerX + 60;
			game.opponentAction = 0;
			before[2] = game.damage;
		});
		Host.await("an enemy balloon hit", () -> game.damage == before[2] + 2);
		host.arrange(() ->
		{
			host.clearCourse();
			game.towelX[5] = game.playerX + 20;
			before[2] = game.damage;
		});
		Host.await("the towel taken", () -> game.towelX[5] == 4000);
		// The towel is expected to take 6 off the damage.
		assertEquals(before[2] - 6, game.damage);

		host.arrange(() ->
		{
			// 54 plus the sprinkler's 2 gives 56, the damage that ends the game as in
			// scoreFiftyToNameForm. Sound is turned on here so the death sounds can be checked.
			game.damage = 54;
			game.sprinklerX[1] = game.playerX + 20;
			GameCanvas.soundOn = true;
		});
		Host.await("the game over", () -> game.gameOver && !game.gameActive);
		assertEquals(56, game.damage);
		// the player's death sound, not an opponent's
		assertNotEquals(Player.REALIZED, game.playerDiePlayer.getState());
		assertEquals(Player.REALIZED, game.enemyDiePlayer.getState());
	}
}
