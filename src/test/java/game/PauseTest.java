/*
 * Drives a running game through the in-game menu and through host-level pauses, checking screen
 * state, menu fields and the music player's state after each key. The tests share one game and run
 * in name order, so each starts where the previous one left off. Test a starts a run with music
 * on, b and d work the menu, and c and e hide or suspend the MIDlet and resume it with a key. A
 * single test run alone will not reach the state it asserts on.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.GameScreen;
import unnamed.ObjectPools;

/** The in-game menu and the system pause, in a run started with music on. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest extends GameHost {

	/**
	 * Opens the in-game menu with the left soft key and requires screen state 2 with the cursor on
	 * the first row; the key counts in test b depend on that starting row.
	 */
	static void openMenu() {
		press(LEFT_SOFT);
		assertEquals(2, GameScreen.state);
		assertTrue(game.pauseMenu.visible);
		assertEquals(0, game.pauseMenu.cursor);
	}

	@Test
	public void a_continueLetsThePlayGoOnWithNoKeyHeld() {
		toMainMenu(true);
		press('5');
		await("play begins", 5000, () -> GameScreen.state == 1);
		// Right (key code -4) is held while the menu opens, to show that a key still down when
		// play resumes does not keep moving the player.
		display().keyPressed(-4);
		sleep(300);
		openMenu();
		display().keyReleased(-4);
		// The position is sampled while the menu is open and must not change over 300 ms.
		int x = game.player.posX;
		sleep(300);
		assertEquals(x, game.player.posX);
		press('5');
		assertEquals(1, GameScreen.state);
		assertFalse(game.pauseMenu.visible);
		// After '5' continues play, no key counts as held, so posX still equals x.
		sleep(300);
		assertEquals(x, game.player.posX);
	}

	@Test
	public void b_helpMusicAndTheRightSoftKeyInTheMenu() {
		openMenu();
		// '8' moves the cursor down and '5' selects, opening a sub-screen that the right soft key
		// closes again.
		press('8');
		press('5');
		assertTrue(game.pauseMenu.subScreen.visible);
		press(RIGHT_SOFT);
		assertFalse(game.pauseMenu.subScreen.visible);
		press('8');
		press('5');
		assertEquals(0, game.pauseMenu.option);
		press('8');
		press('5');
		assertFalse(game.musicOn);
		// Turning music off leaves the player PREFETCHED rather than closed, so turning it on
		// again can restart it to STARTED.
		assertEquals(Player.PREFETCHED, game.music.getState());
		press('5');
		assertEquals(1, game.pauseMenu.option);
		press('2');
		press('5');
		assertTrue(game.musicOn);
		assertEquals(Player.STARTED, game.music.getState());
		press(RIGHT_SOFT);
		assertEquals(1, GameScreen.state);
		assertFalse(game.pauseMenu.visible);
	}

	@Test
	public void c_hidingTheGamePausesItUntilAKey() {
		// Making an empty Form current hides the canvas; the game reacts by setting pauseState
		// 121, stopping the music and putting screen state 2.
		Display.getDisplay(midlet).setCurrent(new Form(""));
		await("the canvas is hidden", 2000, () -> game.pauseState == 121);
		assertEquals(Player.PREFETCHED, game.music.getState());
		assertEquals(2, GameScreen.state);
		Display.getDisplay(midlet).setCurrent(game);
		await("the canvas is shown", 2000, () -> game.isShown());
		// Showing the canvas again does not resume by itself: pauseState stays 121 and the
		// top-left pixel is black until a key.
		assertEquals(121, game.pauseState);
		assertEquals(0x000000, MenuTest.pixel(0, 0));
		// Any key, here '1', sets pauseState 100 and restarts the music, but screen state stays 2,
		// so the menu is still open for test d.
		press('1');
		assertEquals(100, game.pauseState);
		assertEquals(Player.STARTED, game.music.getState());
		assertEquals(2, GameScreen.state);
	}

	@Test
	public void d_backToTheMainMenuAsksThenResetsTheRun() {
		// '2' then '5' pick the row that asks for confirmation (mode 3); the right soft key
		// answers no (mode 0), and the left soft key confirms.
		press('2');
		press('5');
		assertEquals(3, game.pauseMenu.mode);
		press(RIGHT_SOFT);
		assertEquals(0, game.pauseMenu.mode);
		press(LEFT_SOFT);
		assertEquals(3, game.pauseMenu.mode);
		press(LEFT_SOFT);
		// Confirming resets the run: game mode 2 with the main menu cursor, an empty player bullet
		// pool, and the player back at posX 20.
		assertEquals(2, game.mode);
		assertTrue(game.menuCursor.visible);
		assertTrue(ObjectPools.playerBullets.isEmpty());
		assertEquals(20, game.player.posX);
	}

	@Test
	public void e_startedAgainByTheHostItRunsOnAfterAKey() throws Exception {
		// Calling pauseApp and then startApp through the emulator stands for the host suspending
		// and resuming the MIDlet; the pause screen (121) must come up.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		await("the pause screen shows", 2000, () -> game.pauseState == 121);
		press('1');
		assertFalse(game.paused);
		// After the key, game.now must advance within 300 ms, which shows the game clock runs
		// again.
		int now = game.now;
		sleep(300);
		assertTrue(game.now > now);
	}
}
