/*
 * Moves a balloon along a fixed path of x and y offsets, one step per update, and draws it while
 * it is active. When it reaches x 235, y 242 or the last step, release hands its position to the
 * game screen for a hit splash and removes it from the screen's balloon list.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Describes the behavior of a balloon.
 */
public final class Balloon extends Sprite
{ 
	public GameCanvas gameScreen;

	public int balloonX;
	public int balloonY;

	public boolean active=false;

	/**
	 * Each update adds stepX[step] and stepY[step], and then increments step, so both arrays must
	 * hold at least 20 entries.
	 */
	public int[] stepX = new int[]{3,3,3,3,4,4,4,4,4,4,3,3,3,3,3,3,3,3,3,3};
	public int[] stepY = new int[]{-2,-1,-1,-1,1,1,1,1,1,1,1,1,2,2,2,2,2,3,3,3};
	public int step;

	/**
	 * Constructor
	 * 
	 * param: screen
	 */
	public Balloon(int x,int y,int direction, GameCanvas screen)
	{
		gameScreen=screen;
		balloonX=x;
		balloonY=y;

		active = true;
	}

	public final void update()
	{
		if (balloonX >=235)
		{
			release();
			return;
		}

		// It lands at the last offset, so it never moves past it.
		if(step==20)
			return;

		balloonX += stepX[step];
		balloonY += stepY[step];
		step++;
		System.out.println("Ballony: " + balloonY);
		if (balloonY >=242 || step==20)
			release();

		setPosX(balloonX,balloonY);
	}

	private void release()
	{
		gameScreen.showHitSplash = true;
		gameScreen.hitX = balloonX;
		gameScreen.hitY = balloonY;

		active = false;
		gameScreen.balloons.removeElement(this);

		System.gc();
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
