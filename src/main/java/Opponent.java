import javax.microedition.lcdui.Graphics;

/**
 * Describes the behaviour of an opponent, which walks, fires shots and plays
 * a death animation.
 */
public final class Opponent
{
	public GameCanvas gameScreen;
	public int posX;
	public int posY;
	public boolean active;
	/**
	 * paint() draws a living opponent only in state 1 or 2.
	 */
	public int state;
	public int frameCounter = 1;
	/**
	 * paint() compares with ==, so only the literal "OPP_WALK" or "OPP_FIRE" instance matches; a
	 * built string draws nothing.
	 */
	public String kind = "";
	/**
	 * 0 and 1 use the opponent images, 2 the girl images; other values draw only when dead.
	 */
	public int variant;
	public boolean dead = false;

	public boolean shownDead = false;

	/**
	 * Below 25 draws the first image, 25 to 49 the second, 50 or more nothing.
	 */
	public int frame;

	/**
	 * Construct an opponent.
	 */
	public Opponent()
	{
	}

	/**
	 * Construct an opponent on the given `gameScreen` with the given `kind`,
	 * `variant` and animation `frame`. The position arguments are not used.
	 */
	public Opponent(GameCanvas gs, int x, int y, String kind, int variant,
			int frame)
	{
		gameScreen = gs;
		configure(kind, variant, frame);

		active = true;
	}

	/**
	 * Configure this opponent with the given `kind`, `variant` and animation
	 * `frame`.
	 */
	public final void configure(String kind, int variant, int frame)
	{
		this.kind = kind;
		this.variant = variant;
		this.frame = frame;
	}

	/**
	 * Update the opponent's position, fire a shot every 25 updates and, once
	 * dead, deactivate it after the death animation.
	 */
	public final void update(int oppX, int oppY, int index, int direction)
	{
		posX = oppX;
		posY = oppY;

		// Counts toward a shot only while alive, between x 11 and 239, not as opponent 2, and
		// while opponentAnim is not the "OPP_WALK" literal.
		if (!(oppX >= 240 || oppX <= 10
				|| index == 2 || gameScreen.opponentAnim == "OPP_WALK")
				&& !dead)
		{
			frameCounter = frameCounter + 1;
			if (frameCounter % 25 == 0)
			{
				// Reset to 1, so the next shot comes after 24 more counted updates.
				frameCounter = 1;
				// Shots start at y 228; any direction but 1 adds 24 to x.
				if (direction == 1)
				{
					gameScreen.fireEnemyShot(oppX, 228, direction);
				}
				else
				{
					gameScreen.fireEnemyShot(oppX+24, 228, direction);
				}
				return;
			}
		}
		else if (dead)
		{
			// The count continues from its value at death, so deactivation takes 1 to 6 updates.
			frameCounter = frameCounter + 1;

			if (frameCounter % 6 == 0) //make active=false after dead animation plays
			{
				active = false;
			}
		}
	}

	/**
	 * Draw the opponent.
	 */
	public final void paint(Graphics g)
	{
		// Restore the full clip, since Balloon.paint narrows it to 235 by 242.
		g.setClip(0, 0, gameScreen.screenWidth, gameScreen.screenHeight);

		if (dead)
		{
			if (variant == 0 || variant == 1)
				g.drawImage(gameScreen.dieOppImage, posX, posY, Graphics.TOP
						| Graphics.LEFT);
			else
				g.drawImage(gameScreen.dieGirlImage, posX, posY, Graphics.TOP
						| Graphics.LEFT);

			// Records whether the last paint drew the death image.
			shownDead = true;
		}
		else
		{
			shownDead = false;
			// Walking animation frames in state 1
			if (kind == "OPP_WALK" && (variant == 0 || variant == 1)
					&& state == 1)
			{
				if (frame < 25)
				{
					g.drawImage(gameScreen.oppThrowImage, posX, posY, Graphics.TOP
							| Graphics.LEFT);
				}
				else if (frame >= 25 && frame < 50)
				{
					g.drawImage(gameScreen.oppThrowFrame2Image, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
			}
			else if (kind == "OPP_WALK" && variant == 2
					&& state == 1)
			{
				// Variant 2 draws the girl walking images for both kinds and both states.
				if (frame < 25)
				{
					g.drawImage(gameScreen.girlWalkImage, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
				else if (frame >= 25 && frame < 50)
				{
					g.drawImage(gameScreen.girlWalkFrame2Image, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
			}

			// Walking animation frames in state 2
			if (kind == "OPP_WALK" && (variant == 0 || variant == 1)
					&& state == 2)
			{
				if (frame < 25)
				{
					g.drawImage(gameScreen.oppFlipThrowImage, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
				else if (frame >= 25 && frame < 50)
				{
					g.drawImage(gameScreen.oppFlipThrow2Image, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
			}
			else if (kind == "OPP_WALK" && variant == 2
					&& state == 2)
			{
				if (frame < 25)
				{
					g.drawImage(gameScreen.girlWalkImage, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
				else if (frame >= 25 && frame < 50)
				{
					g.drawImage(gameScreen.girlWalkFrame2Image, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
			}

			// Firing animation frames in state 1
			if (kind == "OPP_FIRE" && (variant == 0 || variant == 1)
					&& state == 1)
			{
				if (frame < 25)
				{
					g.drawImage(gameScreen.oppFireImage, posX, posY, Graphics.TOP
							| Graphics.LEFT);
				}
				else if (frame >= 25 && frame < 50)
				{
					g.drawImage(gameScreen.oppFireFrame2Image, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
			}
			else if (kind == "OPP_FIRE" && variant == 2
					&& state == 1)
			{
				if (frame < 25)
				{
					g.drawImage(gameScreen.girlWalkImage, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
				else if (frame >= 25 && frame < 50)
				{
					g.drawImage(gameScreen.girlWalkFrame2Image, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
			}

			// Firing animation frames in state 2
			if (kind == "OPP_FIRE" && (variant == 0 || variant == 1)
					&& state == 2)
			{
				if (frame < 25)
				{
					g.drawImage(gameScreen.oppFireFlipImage, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
				else if (frame >= 25 && frame < 50)
				{
					g.drawImage(gameScreen.oppFireFlip2Image, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
			}
			else if (kind == "OPP_FIRE" && variant == 2
					&& state == 2)
			{
				if (frame < 25)
				{
					g.drawImage(gameScreen.girlWalkImage, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
				else if (frame >= 25 && frame < 50)
				{
					g.drawImage(gameScreen.girlWalkFrame2Image, posX, posY,
							Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}
}
