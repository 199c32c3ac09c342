/*
 * Checks that choosing the main menu's second row with the left soft key quits the MIDlet and
 * reports a link through the emulator's message listener, whose text the lambda writes into a
 * one-element array.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class QuitTest extends GameHost {

	@Test
	public void moreGamesLeftSoftKeyOpensTheChannelAndQuits() {
		final String[] shown = new String[1];
		Message.addListener((level, title, text, error) -> shown[0] = text);
		toMainMenu(false);
		MenuTest.pick(1);
		display().keyPressed(LEFT_SOFT);
		await("the MIDlet quits", 3000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
		await("the link is opened", 3000, () -> shown[0] != null);
		assertEquals(true, shown[0].endsWith("http://gamechannel.example"));
	}
}
