package game;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.GameCanvas;
import unnamed.GameScreen;

/**
 * Starts game.DXMIDlet in MicroEmulator's headless host, once per test class (surefire gives each
 * class its own JVM), and drives it with keys as a player would.
 */
public abstract class GameHost {
	public static final int LEFT_SOFT = -6;
	public static final int RIGHT_SOFT = -7;

	protected static DXMIDlet midlet;
	protected static GameScreen game;

	@BeforeClass
	public static void startHost() {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "game.DXMIDlet"});
		midlet = (DXMIDlet) MIDletBridge.getCurrentMIDlet();
		game = (GameScreen) midlet.canvas;
	}

	public interface Condition {
		boolean holds();
	}

	/** Waits up to ms for the condition, and fails with message if it never holds. */
	public static void await(String message, int ms, Condition condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(message);
			}
			sleep(20);
		}
	}

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Holds the key for ms, long enough for the painting and the timers to see it. */
	public static void hold(int key, int ms) {
		display().keyPressed(key);
		sleep(ms);
		display().keyReleased(key);
		sleep(40);
	}

	public static void press(int key) {
		hold(key, 150);
	}

	/** Answers the music prompt and waits through the intro to the main menu. */
	public static void toMainMenu(boolean music) {
		await("the music prompt asks", 5000, () -> game.mode == 5 && unnamed.SoundPrompt.frameCounter >= 18);
		press(music ? LEFT_SOFT : RIGHT_SOFT);
		await("the intro runs into the main menu", 10000, () -> game.mode == 2 && game.menuCursor != null && game.menuCursor.visible);
	}
}
