import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class LevelsTest
{
	@Test
	public void eachVehicleStartsTheNextFasterLevelAndTheFourthEndsTheGame() throws Exception
	{
		Host host = Host.start();
		host.newGame();
		GameCanvas game = host.game();
		for (int next = 2; next <= 4; next++)
		{
			host.arrange(() -> game.vehicleX = game.playerX + 30);
			final int level = next;
			Host.await("Level " + level + " Starts", () -> game.levelTransition && game.level == level);
			Host.await("level " + level, () -> !game.levelTransition && game.gameActive);
			assertEquals(level, game.scrollSpeed);
			assertEquals(level + 1, game.enemySpeed);
			// the vehicle reached is under the player from now on, and the next one far ahead
			assertEquals(level == 4 ? "WALK" : "NORMAL", game.playerState);
			assertEquals(2600 + 200 * level, game.vehicleX, 100);
		}
		host.arrange(() -> game.vehicleX = game.playerX + 30);
		Host.await("the game over", () -> game.gameOver && !game.gameActive);
		assertEquals(4, game.level);
		assertFalse(game.levelTransition);
	}
}
