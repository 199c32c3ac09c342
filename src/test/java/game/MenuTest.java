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
		if (game.battle == null) {
			toMainMenu(false);
		}
		assertTrue(game.battle.visible);
		for (int i = 0; i < 7 && game.battle.frame != row; i++) {
			press('8');
		}
		press('5');
	}

	static void back() {
		press(RIGHT_SOFT);
		assertTrue(game.battle.visible);
	}

	/** The colour the canvas paints at x, y. */
	static int pixel(int x, int y) {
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
		press('2');
		assertEquals(6, game.battle.frame);
		assertEquals(0xff0000, pixel(78, 142 + 130 + 3));
		press('8');
		assertEquals(0, game.battle.frame);
	}

	@Test
	public void b_moreGamesDialogClosesWithTheRightSoftKey() {
		pick(1);
		assertTrue(game.panel.visible);
		assertEquals(1, game.panel.dialogType);
		back();
		assertFalse(game.panel.visible);
	}

	@Test
	public void c_optionsTurnMusicOnAndOffWithoutActingOnTheOpeningKey() {
		pick(2);
		assertTrue(game.tools.visible);
		assertFalse(game.musicOn);
		// The cursor starts on the option that matches the music as it is.
		assertEquals(1, game.tools.option);
		press('2');
		press('5');
		assertTrue(game.musicOn);
		assertEquals(javax.microedition.media.Player.STARTED, game.music.getState());
		assertTrue(game.battle.visible);
		pick(2);
		assertEquals(0, game.tools.option);
		press('8');
		press(LEFT_SOFT);
		assertFalse(game.musicOn);
		assertEquals(javax.microedition.media.Player.PREFETCHED, game.music.getState());
		pick(2);
		back();
		assertFalse(game.tools.visible);
	}

	@Test
	public void d_helpScrollsBetweenTopAndEnd() {
		pick(3);
		assertTrue(game.inventory.visible);
		for (String line : game.inventory.lines) {
			assertTrue(game.inventory.font.stringWidth(line) <= 240);
		}
		hold('2', 300);
		assertEquals(0, game.inventory.scrollOffset);
		int end = Math.max(0, game.inventory.totalHeight - 320);
		hold('8', 100 * (end / 4) + 1000);
		assertTrue(game.inventory.scrollOffset >= end && game.inventory.scrollOffset < end + 4);
		hold('2', 100 * (end / 4) + 1000);
		assertEquals(0, game.inventory.scrollOffset);
		back();
		assertFalse(game.inventory.visible);
	}

	@Test
	public void e_aboutShowsItsText() {
		pick(4);
		assertTrue(game.map.visible);
		assertEquals(unnamed.HelpScreen2.aboutText.length() - 9, joined(game.map.lines).length());
		back();
		assertFalse(game.map.visible);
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
		assertTrue(game.weapons.visible);
		assertNull(game.weapons.table.rows[0][0]);
		back();
		new ScoreTable("yzmx", "records", 5).addScore("yzmx", "records", "ann", 300, 0);
		new ScoreTable("yzmx", "records", 5).addScore("yzmx", "records", "bob", 900, 0);
		pick(5);
		assertEquals("bob", game.weapons.table.rows[0][0]);
		assertEquals("900", game.weapons.table.rows[0][1]);
		assertEquals("ann", game.weapons.table.rows[1][0]);
		assertNull(game.weapons.table.rows[2][0]);
		back();
	}

	@Test
	public void g_exitAsksThenShowsTheChannelPageWhoseRightSoftKeyQuits() {
		pick(6);
		assertTrue(game.panel.visible);
		assertEquals(0, game.panel.buttonIndex);
		back();
		pick(6);
		press(LEFT_SOFT);
		assertEquals(1, game.panel.buttonIndex);
		display().keyPressed(RIGHT_SOFT);
		await("the MIDlet quits", 3000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
