// Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a Canvas that
// takes the whole screen, with the right soft key's code.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
	public static final int KEY_SOFTKEY2 = -7;

	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
