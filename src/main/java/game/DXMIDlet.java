package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;
import unnamed.GameScreen;
import unnamed.NameEntryScreen;

public class DXMIDlet extends MIDlet {

	public Display display = null;
	public GameCanvas canvas = null;

	public void startApp() throws MIDletStateChangeException {

		if (canvas == null) {
			canvas = new GameScreen(this);
		}
		// nameEntryPending is static, so it applies to every canvas. The NameEntryScreen is built once
		// and shown again on each later startApp.
		if (canvas.nameEntryPending) {
			if (canvas.nameEntryScreen == null) {
				canvas.nameEntryScreen = new NameEntryScreen((GameScreen) canvas);
			}
			canvas.nameEntryScreen.show();
		} else {
			display = Display.getDisplay(this);
			display.setCurrent(canvas);
		}
	}

	public void pauseApp() {
		// Only the direct path needs display, and startApp fetches it again there on resume.
		display = null;
	}

	public void destroyApp(boolean unconditional) {
	}
}
