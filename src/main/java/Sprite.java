/**
 * Keeps only an x position. collides is true when x lies from posX minus height up to just before
 * posX plus width.
 */
public class Sprite
{
	public int posX;

	public int width = 8;
	public int height = 31;

	public final boolean collides(int x, GameCanvas gameScreen)
	{
		if (posX + width <= x || x + height < posX)
		{
			return false;
		}
		else
		{
			System.out.println("collied");
			return true;
		}
	}

	public final void setPosX(int x, int y)
	{
		posX = x;
	}

}
