import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MouseCat extends MIDlet
{	
	// Display used to set the current screen
	Display display = Display.getDisplay(this);
	
	// Main canvas shown by this MIDlet
	private MainCanvas mainCanvas = new MainCanvas(this);
	
	// Constructor without parameter
	public MouseCat()
	{
	}
	
	// AMS
	// To start the app
	// Current summon MainCanvas
	public void startApp()
	{
		display.setCurrent(mainCanvas);
	}
	
	// AMS
	// To pause the app
	public void pauseApp()
	{
	}
	
	// AMS
	// To destroy the app
	public void destroyApp(boolean unconditional)
	{
	}
}
