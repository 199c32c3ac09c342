/*
 * Drives the main menu of one running MIDlet through its seven rows. The tests run in name order,
 * and each one leaves the menu cursor showing, ready for the next. pick steps the cursor down with
 * key 8 until it reaches the wanted row, then chooses it with key 5. back closes a page with the
 * right soft key. The last test quits the MIDlet.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.ScoreTable;

/** The main menu's rows, picked from the running game; the last test quits it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameHost {

	/** Moves the cursor to row with key 8 and picks it with key 5. */
	static void pick(int row) {
		// Only the first pick finds no menu; it waits through the prompt and answers no music.
		if (game.menuCursor == null) {
			toMainMenu(false);
		}
		assertTrue(game.menuCursor.visible);
		// Seven presses cover every row, so a row that never comes up ends the loop and key 5
		// picks whatever row is current.
		for (int i = 0; i < 7 && game.menuCursor.frame != row; i++) {
			press('8');
		}
		press('5');
	}

	static void back() {
		press(RIGHT_SOFT);
		assertTrue(game.menuCursor.visible);
	}

	/** The colour the canvas paints at x, y. */
	static int pixel(int x, int y) {
		// Paints the whole canvas into an off-screen image of the screen's size and reads one
		// pixel of it, without alpha.
		Image image = Image.createImage(240, 320);
		game.paint(image.getGraphics());
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void a_cursorWrapsAroundTheSevenRows() {
		toMainMenu(false);
		assertFalse(game.musicOn);
		// From row 0, key 2 wraps up to row 6; key 8 from there wraps back to 0.
		press('2');
		assertEquals(6, game.menuCursor.frame);
		assertEquals(0xff0000, pixel(78, 142 + 130 + 3));
		press('8');
		assertEquals(0, game.menuCursor.frame);
	}

	@Test
	public void b_moreGamesDialogClosesWithTheRightSoftKey() {
		pick(1);
		assertTrue(game.exitDialog.visible);
		assertEquals(1, game.exitDialog.dialogType);
		back();
		assertFalse(game.exitDialog.visible);
	}

	@Test
	public void c_optionsTurnMusicOnAndOffWithoutActingOnTheOpeningKey() {
		pick(2);
		assertTrue(game.optionsMenu.visible);
		assertFalse(game.musicOn);
		// The cursor starts on the option that matches the music as it is.
		assertEquals(1, game.optionsMenu.option);
		// The cursor goes from option 1 up to 0 (on), and key 5 chooses it, which starts the
		// player.
		press('2');
		press('5');
		assertTrue(game.musicOn);
		assertEquals(javax.microedition.media.Player.STARTED, game.music.getState());
		assertTrue(game.menuCursor.visible);
		pick(2);
		assertEquals(0, game.optionsMenu.option);
		// From option 0, key 8 moves to 1 (off), and the left soft key chooses it, so the player
		// stops back at PREFETCHED.
		press('8');
		press(LEFT_SOFT);
		assertFalse(game.musicOn);
		assertEquals(javax.microedition.media.Player.PREFETCHED, game.music.getState());
		pick(2);
		back();
		assertFalse(game.optionsMenu.visible);
	}

	@Test
	public void d_helpScrollsBetweenTopAndEnd() {
		pick(3);
		assertTrue(game.helpScreen.visible);
		for (String line : game.helpScreen.lines) {
			assertTrue(game.helpScreen.font.stringWidth(line) <= 240);
		}
		// Scrolling up at the top leaves the offset at 0.
		hold('2', 300);
		assertEquals(0, game.helpScreen.scrollOffset);
		// end is how far the text can scroll on a 320 px screen. The hold allows 100 ms per 4 px
		// step plus a second; a 500 px text gives end 180 and a hold of 5500 ms.
		int end = Math.max(0, game.helpScreen.totalHeight - 320);
		hold('8', 100 * (end / 4) + 1000);
		assertTrue(game.helpScreen.scrollOffset >= end && game.helpScreen.scrollOffset < end + 4);
		hold('2', 100 * (end / 4) + 1000);
		assertEquals(0, game.helpScreen.scrollOffset);
		back();
		assertFalse(game.helpScreen.visible);
	}

	@Test
	public void e_aboutShowsItsText() {
		pick(4);
		assertTrue(game.aboutScreen.visible);
		// Wrapping keeps every character except the '\n' it breaks at, so the joined lines must be
		// exactly 9 shorter.
		assertEquals(unnamed.HelpScreen2.aboutText.length() - 9, joined(game.aboutScreen.lines).length());
		back();
		assertFalse(game.aboutScreen.visible);
	}

	static String joined(String[] lines) {
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			all.append(lines[i]);
		}
		return all.toString();
	}

	@Test
	public void f_highScoresShowTheTableHighestFirst() {
		pick(5);
		assertTrue(game.highScoreScreen.visible);
		// The host runs with an in-memory record store, so the table starts empty.
		assertNull(game.highScoreScreen.table.rows[0][0]);
		back();
		// Scores are saved straight to the store; reopening the page reads them, bob's 900 above
		// ann's 300.
		new ScoreTable("yzmx", "records", 5).addScore("yzmx", "records", "ann", 300, 0);
		new ScoreTable("yzmx", "records", 5).addScore("yzmx", "records", "bob", 900, 0);
		pick(5);
		assertEquals("bob", game.highScoreScreen.table.rows[0][0]);
		assertEquals("900", game.highScoreScreen.table.rows[0][1]);
		assertEquals("ann", game.highScoreScreen.table.rows[1][0]);
		assertNull(game.highScoreScreen.table.rows[2][0]);
		back();
	}

	@Test
	public void g_exitAsksThenShowsTheChannelPageWhoseRightSoftKeyQuits() {
		pick(6);
		assertTrue(game.exitDialog.visible);
		assertEquals(0, game.exitDialog.buttonIndex);
		back();
		pick(6);
		// The left soft key moves the dialog to its second button, where the right soft key quits.
		press(LEFT_SOFT);
		assertEquals(1, game.exitDialog.buttonIndex);
		display().keyPressed(RIGHT_SOFT);
		await("the MIDlet quits", 3000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
