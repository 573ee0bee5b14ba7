/*
 * Shows a title bar, a Back label and a page of word-wrapped text on a full-screen canvas, with
 * small arrows when more text lies above or below. setText wraps text into the lines vector after
 * any lines already there. paint draws the lines from topLine through topLine plus linesPerPage.
 * The up and down keys move topLine a page at a time. When scrollable is set, an indicator image
 * is drawn as well, and indicatorY moves a page of pixels opposite to topLine. The right soft key
 * returns to the game screen's menu.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen for displaying scrollable text under a title.
 */
public final class TextScreen extends FullCanvas
{
	public Vector lines;
	public int topLine;
	public int linesPerPage;
	public int screenHeight;
	public int textTop;
	public int maxWidth;
	public int centerX;

	public boolean scrollable;
	public Image indicatorImage;
	public int indicatorY;


	public Font smallFont;
	public Font titleFont;

	public String title;
	public boolean centered;

	public holi midlet;
	/**
	 * Contruct a TextScreen with the given `title` and calling `midlet'.
	 */
	public TextScreen(String title, holi midlet)
	{
		super();
		lines = new Vector(1,1);
		topLine = 0;
		scrollable = false;
		textTop = 35;

		maxWidth = 200;

		this.title = title;
		this.midlet = midlet;

		centerX = getWidth() / 2;

		screenHeight = getHeight();

		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_LARGE);

		// Counts how many small-font lines fit below textTop, minus two. For example, a 320-pixel
		// screen with a 13-pixel font gives (320-35)/13 = 21, and then 19.
		linesPerPage = (screenHeight - textTop) / smallFont.getHeight();
		linesPerPage -= 2;
	}

	/**
	 * Split the given text into lines that fit the text width.
	 */
	private void wrapText(String text)
	{
		// Takes words from the front of text one at a time. A word that fits is added to line with
		// a trailing space. Line is emitted when the next word would push it past maxWidth. A word
		// that is maxWidth wide or wider is broken into pieces character by character.
		String line = "";
		String nextWord;

		while (!text.equals(""))
		{
			// The appended space lets indexOf find the end of a word even for the last word.
			text = text + " ";
			nextWord = text.substring(0, text.indexOf(" ")).trim();
			if (smallFont.stringWidth(nextWord) < maxWidth)
			{
				String tempLine = line + text.substring(0, text.indexOf(" "))
						+ " ";

				// On a line that is already fresh, the word stays, though its space passes the width.
				if (smallFont.stringWidth(tempLine) > maxWidth && !line.equals(""))
				{
					lines.addElement(line);
					line = "";
				}
				else
				{
					line = tempLine;
					text = text.trim() + " ";
					// Removes the word just taken, together with its space, from the front of
					// text.
					text = text.substring(text.indexOf(" ")).trim();

				}
				text = text.trim();
			}
			else
			{
				if (!line.equals(""))
				{
					lines.addElement(line);

				}
				line = "";

				// too wide for one line: split the word character by character
				while (!nextWord.equals(""))
				{
					String tempLine = line + nextWord.substring(0, 1);
					// When one more character would overflow, the piece so far becomes a line. If
					// the rest of the word now fits, the loop exits and the outer loop handles
					// that rest as an ordinary word.
					if (smallFont.stringWidth(tempLine) > maxWidth)
					{
						lines.addElement(line);
						line = "";
						if (smallFont.stringWidth(nextWord) <= maxWidth)
						{
							break;
						}
					}
					else
					{
						line = tempLine;
						nextWord = nextWord.substring(1, nextWord.length());
						// Drops the same character from text as from nextWord, so the two stay
						// aligned.
						text = text.substring(1, text.length());
					}
				}

			}
		}
		// Keeps the final line that is only partly filled.
		if (!line.equals(""))
			lines.addElement(line);
	}


	/**
	 * Add the given text to the lines displayed on the screen.
	 */
	public final void setText(String text)
	{
		wrapText(text);
		repaint();
	}


	public final void paint(Graphics g)
	{
		g.setColor(193, 217, 246);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(30, 109, 206);
		g.fillRect(0, 0, getWidth(), 30);

		g.setColor(0x00000000);
		g.setFont(smallFont);
		g.drawString("Back", getWidth(), getHeight() - 2,
				Graphics.BOTTOM | Graphics.RIGHT);

		g.setFont(titleFont);
		g.setColor(0XFFFF33);
		// With centered set, the title's left edge is at centerX. Otherwise the title is centred
		// using its measured width.
		if (centered)
			g.drawString(title, centerX, 5, Graphics.TOP
					| Graphics.LEFT);
		else
			g.drawString(title, getWidth() / 2 - titleFont.stringWidth(title)
					/ 2, 5, Graphics.TOP | Graphics.LEFT);

		int textLine = 0;
		
		g.setFont(smallFont);

		g.setColor(0x00000000);

		// The bound is inclusive, so up to linesPerPage + 1 lines are drawn, each one font height
		// below the previous, starting at textTop.
		for (int i = topLine; (i < lines.size())
				&& (i <= (topLine + linesPerPage)); i++)
		{
			g.drawString((String) lines.elementAt(i), 10, textTop
					+ textLine * smallFont.getHeight()
					,
					Graphics.TOP | Graphics.LEFT);
			textLine++;
		}

		if (scrollable)
		{
			// Draws the indicator only when part of it lies between textTop and the bottom of the
			// screen. It is clipped to the text area and drawn 7 pixels higher.
			if (indicatorY < screenHeight
					&& indicatorY + indicatorImage.getHeight() > textTop)
			{
				int x = getWidth() / 2 - indicatorImage.getWidth() / 2;
				g.setClip(x, textTop, indicatorImage.getWidth(), getHeight()
						- textTop - 15);
				g.drawImage(indicatorImage, x, indicatorY - 7,
						Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, getWidth(), getHeight());
			}
		}

		// draw scroll up indicator
		if ((topLine) > 0)
		{
			// Four stacked rectangles, each narrower than the last, form an upward arrow at y 32
			// to 35.
			g.setColor(0XFFFF33);
			int x = (getWidth() - 8) / 2;
			g.drawRect(x, 35, 7, 1);
			g.drawRect(x + 1, 34, 5, 1);
			g.drawRect(x + 2, 33, 3, 1);
			g.drawRect(x + 3, 32, 1, 1);
		}

		if (!scrollable)
		{
			// draw scroll down indicator
			if ((topLine + linesPerPage + 1) < lines.size())
			{
				// draw scroll down indicator
				g.setColor(0XFFFF33);
				// Draws a downward arrow at the fixed y range 300 to 303 when there are lines
				// after the last one drawn.
				int x = (getWidth() - 6) / 2;
				g.drawRect(x, 300, 7, 1);
				g.drawRect(x + 1, 301, 5, 1);
				g.drawRect(x + 2, 302, 3, 1);
				g.drawRect(x + 3, 303, 1, 1);
			}
		}
		else
		{
			// draw scroll down indicator
			if ((topLine + linesPerPage + 1) < lines.size()
					|| indicatorY + indicatorImage.getHeight()
							+ smallFont.getHeight() > screenHeight)
			{
				// draw scroll down indicator
				g.setColor(0XFFFF33);
				// In scrollable mode the arrow also shows while the indicator's bottom plus one
				// font height is below the screen.
				int x = (getWidth() - 6) / 2;
				g.drawRect(x, 300, 7, 1);
				g.drawRect(x + 1, 301, 5, 1);
				g.drawRect(x + 2, 302, 3, 1);
				g.drawRect(x + 3, 303, 1, 1);
			}
		}
	}

    public final void keyPressed (int keyCode)
    {
    	// The right soft key shows the game screen's menu and restarts sound 0 if sound is on. The
    	// key code then still goes through the game-action switch.
    	switch (keyCode)
    	{
    		case FullCanvas.KEY_SOFTKEY2:
    	    
    			midlet.gameScreen.screenState="menu";
    			midlet.display.setCurrent(midlet.gameScreen);
    			repaint();
    			if (midlet.gameScreen.soundOn)
    			{
    				midlet.gameScreen.stopSounds();
    				midlet.gameScreen.playSound((byte)0);
    			}
    		break;
    	}
		
    	int gameAction = getGameAction(keyCode);
        switch (gameAction)
        {
        
        case Canvas.UP: //UP-KEY has been pressed
            if (topLine > 0 )
		    {
		    
		    	// topLine can only pass the last line through the scrollable branch of DOWN, so
		    	// stepping back from there happens only in scrollable mode.
		    	if (topLine > lines.size() -1)
		    	{
		    	
		    		if (scrollable)
		    		{
		    			// Each page up moves indicatorY down by one page of pixels. Reaching the
		    			// top resets it to lines.size() font heights below textTop; for example,
		    			// 10 lines at 13 pixels gives 165.
		    			if ((topLine - linesPerPage) > 0)
			    		{
			    			topLine=(topLine - linesPerPage);
			    			indicatorY+=linesPerPage * smallFont.getHeight();
		    			}
		    			else
		    			{
		    				topLine = 0;
		    				indicatorY=(lines.size() * smallFont.getHeight())+textTop;
		    			}
		    		}
		    	}
		    	else
				{
		    		if ((topLine - linesPerPage) > 0 )
		    		{
		    			topLine = (topLine - linesPerPage);
		    			if (scrollable)
		    				indicatorY+=linesPerPage * smallFont.getHeight();
		    		}
		    		else
		    		{
		    			if (scrollable)
		    				indicatorY=(lines.size() * smallFont.getHeight())+textTop;
		    			topLine = 0;
		    		}
				}
		    }
            repaint();
            break;
       

        case Canvas.DOWN: //DOWN-KEY has been pressed
        	
            // Moves a full page when another full page remains after it. For example, with
            // linesPerPage 19 and 50 lines, topLine goes from 0 to 19 because 38 < 50.
            if (topLine + linesPerPage + linesPerPage < lines.size())
            {
                topLine+=linesPerPage;
                if(scrollable)
                	indicatorY-=linesPerPage * smallFont.getHeight();
            }
            else if ((topLine + linesPerPage +1) < lines.size())
            {
            	topLine+=linesPerPage;
			    	if(scrollable)
                    	indicatorY-=linesPerPage * smallFont.getHeight();
            	repaint();
                return;
            }
                else if(scrollable)
                	if((indicatorY+indicatorImage.getHeight())>screenHeight)
	                {
	                	// Once the text is exhausted, scrollable mode keeps paging while the
	                	// indicator still reaches below the screen, so topLine can go past
	                	// lines.size().
	                	topLine+=linesPerPage;
	                    indicatorY-=linesPerPage * smallFont.getHeight();
	                }
            repaint();
            
        	break;
        }
        
    }

 
}
