/*
 * Wins runs with chosen scores and checks when a name is asked for, how the name entry form
 * refuses bad names, and what the stored high score table keeps. The tests share the game and the
 * score store opened as "yzmx"/"records" with 5 rows, in name order. Test a leaves a name owed, b
 * and c keep it owed, d gives it, e cancels another, and f fills the table.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.GameCanvas;
import unnamed.Level;
import unnamed.ObjectPools;
import unnamed.PlayerCharacter;
import unnamed.ScoreTable;

/** Won runs, the result screen and the name entry form, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ResultTest extends GameHost {

	/** Plays a run to the Bomber, with the given score, and brings it down. */
	static void winWithScore(int score) {
		if (game.menuCursor == null) {
			toMainMenu(false);
		}
		PlayTest.startRun();
		PlayerCharacter.score = score;
		// Same jump to the last stage as in PlayTest, so the run reaches the bomber quickly.
		game.level.next = Level.STAGE.length - 1;
		game.level.distance = Level.STAGE[Level.STAGE.length - 1][0] - 1;
		PlayTest.advanceUntil("the bomber comes", () -> !ObjectPools.bombers.isEmpty());
		for (int i = 0; i < 600 && game.mode != 4; i++) {
			hold('2', 30);
		}
		assertTrue(game.won);
	}

	static Display screen() {
		return Display.getDisplay(midlet);
	}

	/**
	 * Puts the name into the text field and fires the confirm command on the form, as if the user
	 * had chosen it.
	 */
	static void confirm(String name) {
		game.nameEntryScreen.nameField.setString(name);
		display().commandAction(game.nameEntryScreen.confirmCommand, game.nameEntryScreen.form);
	}

	/** The name is refused with a warning naming the fault, and the form comes back. */
	static void refused(String name, String fault) {
		// A refused name replaces the form with an Alert whose text must contain the expected
		// warning; the form must return within 3 s.
		confirm(name);
		Alert alert = (Alert) screen().getCurrent();
		assertTrue(alert.getString(), alert.getString().indexOf(fault) >= 0);
		await("the form comes back", 3000, () -> screen().getCurrent() == game.nameEntryScreen.form);
	}

	@Test
	public void a_wonRunWithARecordScoreAsksForAName() {
		winWithScore(700);
		assertTrue(GameCanvas.nameEntryPending);
		assertSame(game, screen().getCurrent());
		press('5');
		assertSame(game.nameEntryScreen.form, screen().getCurrent());
	}

	@Test
	public void b_emptyCommaAndTakenNamesAreRefused() {
		// Two scores saved through one table, begun on an empty store, are both kept.
		ScoreTable table = new ScoreTable("yzmx", "records", 5);
		table.addScore("yzmx", "records", "bob", 900, 0);
		table.addScore("yzmx", "records", "cid", 600, 0);
		// A new table read back from the store lists bob first, above cid, because 900 is higher
		// than 600.
		assertEquals("bob", new ScoreTable("yzmx", "records", 5).rows[0][0]);
		// A blank name, a name with an ASCII or a full-width comma, and an already saved name each
		// bring their own warning.
		refused("  ", "\u4e0d\u80fd\u4e3a\u7a7a");
		refused("a,b", "\u975e\u6cd5\u5b57\u7b26");
		refused("a\uff0cb", "\u975e\u6cd5\u5b57\u7b26");
		refused("bob", "\u91cd\u590d");
		// After the refusals, the name is still owed.
		assertTrue(GameCanvas.nameEntryPending);
	}

	@Test
	public void c_startingAgainWhileANameIsOwedShowsTheForm() throws Exception {
		// With the MIDlet paused and another Form current, startApp must bring the name entry form
		// back because a name is still owed.
		MIDletBridge.getMIDletAccess().pauseApp();
		javax.microedition.lcdui.Form other = new javax.microedition.lcdui.Form("");
		screen().setCurrent(other);
		await("another screen is up", 3000, () -> screen().getCurrent() == other);
		MIDletBridge.getMIDletAccess().startApp();
		await("the form is back", 3000, () -> screen().getCurrent() == game.nameEntryScreen.form);
	}

	@Test
	public void d_aGoodNameIsKeptAndTheHighScoresShowIt() {
		// Accepting the name resets the score to 0 and opens the high scores, where ann with 700
		// sits between bob (900) and cid (600).
		confirm("ann");
		await("the game is back", 3000, () -> screen().getCurrent() == game);
		assertFalse(GameCanvas.nameEntryPending);
		assertEquals(0, PlayerCharacter.score);
		assertTrue(game.highScoreScreen.visible);
		assertEquals("bob", game.highScoreScreen.table.rows[0][0]);
		assertEquals("ann", game.highScoreScreen.table.rows[1][0]);
		assertEquals("700", game.highScoreScreen.table.rows[1][1]);
		// The form hid the canvas, so it shows the pause screen until a key.
		assertEquals(121, game.pauseState);
		// '0' clears the pause screen, and the right soft key leaves the high scores for the main
		// menu.
		press('0');
		press(RIGHT_SOFT);
		assertTrue(game.menuCursor.visible);
	}

	@Test
	public void e_cancelGoesBackToTheMenuAndKeepsNothing() {
		// With only bob, ann and cid stored, 300 still earns a name; cancelling must leave the
		// fourth row empty.
		winWithScore(300);
		press('5');
		display().commandAction(game.nameEntryScreen.cancelCommand, game.nameEntryScreen.form);
		await("the game is back", 3000, () -> screen().getCurrent() == game);
		press('0');
		assertEquals(2, game.mode);
		assertTrue(game.menuCursor.visible);
		assertNull(new ScoreTable("yzmx", "records", 5).rows[3][0]);
	}

	@Test
	public void f_aWonRunBelowAFullTableGoesBackToTheMenu() {
		// Adds dan 500 and eve 400, so the five rows become bob 900, ann 700, cid 600, dan 500,
		// eve 400; a score of 350 is below all of them, so no name is asked and '5' goes straight
		// to the menu.
		String[] names = {"dan", "eve"};
		for (int i = 0; i < names.length; i++) {
			new ScoreTable("yzmx", "records", 5).addScore("yzmx", "records", names[i], 500 - 100 * i, 0);
		}
		winWithScore(350);
		assertFalse(GameCanvas.nameEntryPending);
		press('5');
		assertEquals(2, game.mode);
		assertTrue(game.menuCursor.visible);
		assertEquals(0, game.menuCursor.frame);
		assertSame(game, screen().getCurrent());
	}
}
