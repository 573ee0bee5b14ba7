import javax.microedition.lcdui.Graphics;

/**
 * Describes the behavior of a balloon thrown by an opponent.
 */
public final class EnemyBalloon extends Hitbox
{
	public GameCanvas gameScreen;

	public int balloonX;
	public int balloonY;

	/**
	 * 1 flies left, 2 flies right, as opponentFacing.
	 */
	public int direction;

	public boolean active=false;

	/**
	 * The same arc as Balloon: twenty offsets, landing 22 pixels below the throw.
	 */
	public int[] stepX = new int[]{3,3,3,3,4,4,4,4,4,4,3,3,3,3,3,3,3,3,3,3};
	public int[] stepY = new int[]{-2,-1,-1,-1,1,1,1,1,1,1,1,1,2,2,2,2,2,3,3,3};
	public int step;

	public EnemyBalloon(int x,int y,int direction, GameCanvas screen)
	{
		gameScreen=screen;
		balloonX=x;
		balloonY=y;
		this.direction=direction;

		setPos(balloonX,balloonY);
		active = true;
	}

	public final void update()
	{
		if(!active)
			return;

		if(direction==1)
			balloonX -= stepX[step];
		else
			balloonX += stepX[step];
		balloonY += stepY[step];
		step++;
		setPos(balloonX,balloonY);

		if (balloonY >=242 || step==20 || balloonX < 0 || balloonX >=235)
			release();
	}

	/**
	 * Inactive and out of gameScreen.enemyBalloons, so that the next throw can come.
	 */
	private void release()
	{
		active = false;
		gameScreen.enemyBalloons.removeElement(this);
	}

	public final boolean hits(int playerX, int playerY)
	{
		return active && overlaps(playerX, playerY);
	}

	public final void paint(Graphics g)
	{
		if(active)
		{
			g.setClip(0,0,235,242);
			g.drawImage(gameScreen.balloonImage,balloonX, balloonY, Graphics.TOP | Graphics.LEFT);
		}
	}
}
