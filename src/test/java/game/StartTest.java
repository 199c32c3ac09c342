/*
 * Checks the launch path: the game opens in mode 5, and answering yes to music through
 * toMainMenu(true) leaves the music player started and the menu cursor on its first row.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest extends GameHost {

	@Test
	public void musicPromptAnsweredYesLeadsThroughTheIntroToTheMainMenu() {
		assertEquals(5, game.mode);
		toMainMenu(true);
		assertTrue(game.musicOn);
		assertNotNull(game.music);
		assertEquals(Player.STARTED, game.music.getState());
		assertEquals(0, game.menuCursor.frame);
	}
}
