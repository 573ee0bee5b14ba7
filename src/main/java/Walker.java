/**
 * Describes the behavior of a walker.
 */
public final class Walker
{
	public int posX;
	public int posY;
	/**
	 * 1 walks left, 2 walks right; other values leave posX unchanged.
	 */
	public int direction;
	public GameCanvas gameScreen;

	public boolean moving = false;

	/**
	 * Start walking from the given position in the given direction.
	 * 
	 * param: x
	 * param: y
	 * param: direction
	 * param: screen
	 */
	public final void start(int x, int y, int direction, GameCanvas screen)
	{
		moving = true;
		posX = x;
		posY = y;
		this.direction = direction;
		this.gameScreen = screen;
	}

	/**
	 * Update walker's position according to its direction
	 */
	public final void move()
	{		
		if (direction == 1) //walking left
		{
			// Checked before stepping, so posX can go negative: 12 - 14 = -2 on level 4.
			if (posX < 10) //stop at the left edge of the screen
			{
				stop();
			}
			else
			{
			    // Step size rises with gameScreen.level; levels outside 1 to 4 do not move the
			    // walker.
			    if(gameScreen.level==1)
			    {
			    	posX -= 5;
			    }
			    if(gameScreen.level==2)
			    {
			    	posX -= 8;
			    }
			    if(gameScreen.level==3)
			    {
			    	posX -= 11;
			    }
			    if(gameScreen.level==4)
			    {
			    	posX -= 14;
			    }
			}
		}
		if (direction == 2) //walking right
		{
			// Likewise posX can pass 235 by up to one step before this stops it.
			if (posX > 235) //stop at the right edge of the screen
			{
				stop();
				return;
			}
			if(gameScreen.level==1)
		    {
		    	posX += 5;
		    }
		    if(gameScreen.level==2)
		    {
		    	posX += 8;
		    }
		    if(gameScreen.level==3)
		    {
		    	posX += 11;
		    }
		    if(gameScreen.level==4)
		    {
		    	posX += 14;
		    }			
		}

	}

	/**
	 * Stops walker
	 */
	private void stop()
	{
		moving = false;
	}
}
