/**
 * Reports whether a point (x, y) lies inside the box at posX, posY of size boxWidth by boxHeight,
 * with up to 8 extra pixels allowed to its left and top.
 */
public class Hitbox
{
	public int posX;
	public int posY;

	public int marginLeft = 8;
	public int marginTop = 8;

	public int boxWidth = 31;
	public int boxHeight = 36;

	public final boolean overlaps(int x, int y)
	{
		return x + marginLeft >= posX && y + marginTop >= posY && posX + boxWidth >= x && posY + boxHeight >= y;
	}

	public final void setPos(int x, int y)
	{
		posX = x;
		posY = y;
	}
}
