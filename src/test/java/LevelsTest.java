/*
 * Drives a new game through levels 2 to 4 by placing the vehicle just ahead of the player each
 * time. It checks the speeds and player state that each level brings, and expects reaching the
 * vehicle on level 4 to end the game. Between levels it checks that holding 1 past a throw leaves
 * the player walking and drawn with a walking frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Image;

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
			// arrange pauses the game before moving the vehicle 30 pixels ahead, so no tick sees
			// it half set.
			host.arrange(() -> game.vehicleX = game.playerX + 30);
			// This copy is for the lambdas, because next changes on each pass and cannot be
			// captured.
			final int level = next;
			Host.await("Level " + level + " Starts", () -> game.levelTransition && game.level == level);
			Host.await("level " + level, () -> !game.levelTransition && game.gameActive);
			assertEquals(level, game.scrollSpeed);
			assertEquals(level + 1, game.enemySpeed);
			// the vehicle reached is under the player from now on, and the next one far ahead
			assertEquals(level == 4 ? "WALK" : "NORMAL", game.playerState);
			// The vehicle is expected within 100 of 2600 + 200 × level; for level 2 that is 3000.
			assertEquals(2600 + 200 * level, game.vehicleX, 100);
			if (level < 4)
				walksAfterAThrow(host, game);
		}
		host.arrange(() -> game.vehicleX = game.playerX + 30);
		Host.await("the game over", () -> game.gameOver && !game.gameActive);
		assertEquals(4, game.level);
		assertFalse(game.levelTransition);
	}

	/**
	 * Holding 1 past the throw walks the player, whose walking frames are drawn at every count of
	 * the opponents' frames.
	 */
	private static void walksAfterAThrow(Host host, GameCanvas game)
	{
		host.press('1');
		Host.await("walking after the throw", () -> game.playerState == "WALK");
		Image frame = Image.createImage(240, 320);
		Host.await("the walking player drawn past the opponents' twelfth frame", () ->
		{
			int opponentFrame = game.opponentFrame;
			int walkFrame = game.frameCounter;
			game.paint(frame.getGraphics());
			int drawn = rgb(frame, game.playerX + 11, game.playerY + 14);
			// Both counters are read before and after paint. Equal reads mean the pixel at (11,
			// 14) in the player was drawn for that exact pair of counts, with the opponents' count
			// at 12 or more and the player's below 12, and it must match one of the two walking
			// images.
			return opponentFrame >= 12 && walkFrame < 12 && opponentFrame == game.opponentFrame
					&& walkFrame == game.frameCounter
					&& (drawn == rgb(game.walkImage, 11, 14) || drawn == rgb(game.walkFrame2Image, 11, 14));
		});
		host.release('1');
	}

	/**
	 * Reads the ARGB value of one pixel through getRGB.
	 */
	private static int rgb(Image image, int x, int y)
	{
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0];
	}
}
