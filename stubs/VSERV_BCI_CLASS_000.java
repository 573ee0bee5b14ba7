// Stand-in for the ad SDK's screen class, which no registry serves: it shows no ad. At start
// it hands on to the MIDlet's own start, at the end it ends the MIDlet, once: Exit asks for the
// end screen twice, and a second notifyDestroyed would end the host's launcher instead.
import java.util.Hashtable;

public class VSERV_BCI_CLASS_000
{
	private static holi ended;

	private holi midlet;

	public VSERV_BCI_CLASS_000(holi midlet, Hashtable config)
	{
		this.midlet = midlet;
	}

	public void showAtStart()
	{
		midlet.VSERV_BCI_orgApp_Start_000();
	}

	public void showAtEnd()
	{
		if (midlet != ended)
		{
			ended = midlet;
			midlet.notifyDestroyed();
		}
	}
}
