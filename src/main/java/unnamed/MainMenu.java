/*
 * A pause menu drawn over the game, whose mode field picks one of four views: the item list, a
 * two-choice music setting, a help screen handed to a HelpScreen, and a confirmation page. onKey
 * reads both the raw key code and the owner's keyState bits, moves the cursor or option, and
 * switches mode, while activateItem and applyMusicChoice carry out a chosen entry. While visible
 * is false both paint and onKey return at once, and reset makes the menu visible again at the
 * first item.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * In-game menu sprite with four modes: item list, music on/off, help screen and return-to-main
 * confirmation. Which mode is active decides both painting and key handling.
 */
public final class MainMenu extends Sprite {
    public static final int MODE_MAIN = 0;
    public static final int MODE_MUSIC = 1;
    public static final int MODE_HELP = 2;
    public static final int MODE_CONFIRM = 3;
    public static final int ITEM_COUNT = 4;

    /**
     * Current view, one of the MODE_ constants; paint and onKey both branch on it.
     */
    public int mode = MODE_MAIN;
    /**
     * Selected list entry, 0 to itemCount - 1; the confirm view is only reached from entry 3, so
     * it still holds 3 when reported to the owner.
     */
    public int cursor = 0;
    public int itemCount = ITEM_COUNT;
    /**
     * Music choice, where 0 turns music on and 1 turns it off; it is set from the owner's musicOn
     * each time the music view opens.
     */
    public int option = 0;

    public Image menuImage;
    public Image musicImage;
    public Image cursorImage;

    public GameScreen owner;
    public HelpScreen subScreen = null;

    public MainMenu(GameScreen owner) {
        this.owner = owner;
        this.menuImage = ImageCache.loadImage("/res/tBAA/menu.png");
        this.musicImage = ImageCache.loadImage("/res/tBAA/music.png");
        this.cursorImage = ImageCache.loadImage("/res/tBAA/cur.png");
        // Centres the menu image on the canvas; the music view is drawn at the same x and y.
        this.x = (GameCanvas.screenWidth - this.menuImage.getWidth()) / 2;
        this.y = (GameCanvas.screenHeight - this.menuImage.getHeight()) / 2;
        this.subScreen = new HelpScreen(this.owner);
    }

    private void deactivate() {
        visible = false;
    }

    public final void paint(Graphics g, int tick) {
        if (!visible) {
            return;
        }
        if (mode == MODE_MAIN) {
            g.drawImage(menuImage, x, y, 0);
            // Rows are 19 pixels apart except the last entry, which uses 21 times its index:
            // cursor 2 gives y + 38 and cursor 3 gives y + 63, each then drawn 11 lower.
            int cursorY = y + (cursor == 3 ? 21 : 19) * cursor;
            g.drawImage(cursorImage, x + 2, cursorY + 11, 0);
            return;
        }
        if (mode == MODE_MUSIC) {
            g.drawImage(musicImage, x, y, 0);
            // Two rows 24 pixels apart, so option 1 puts the cursor 24 pixels below option 0.
            int musicCursorY = y + option * 24;
            g.drawImage(cursorImage, x + 3, musicCursorY + 23, 0);
            return;
        }
        if (mode == MODE_HELP) {
            subScreen.paint(g, tick);
            return;
        }
        if (mode == MODE_CONFIRM) {
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.setColor(0xFFFFFF);
            g.setFont(Font.getFont(0, 0, 8));
            Font f = g.getFont();
            int charW = f.charWidth('\u554a');
            int lineH = f.getHeight();
            // The x position takes seven widths of one wide reference character from the screen
            // width and halves what is left.
            g.drawString("\u4f60\u786e\u5b9a\u56de\u4e3b\u83dc\u5355\uff1f", (GameCanvas.screenWidth - 7 * charW) / 2, GameCanvas.screenHeight / 3 - 5, 0);
            g.drawString("\u662f", 0, GameCanvas.screenHeight - lineH, 0);
            g.drawString("\u5426", GameCanvas.screenWidth - charW, GameCanvas.screenHeight - lineH, 0);
        }
    }

    public final void onKey(int keyCode) {
        if (!visible) {
            return;
        }
        int key = keyCode;
        // Movement and selection test bits of the owner's keyState, while cancel compares the raw
        // keyCode with -7 and backKey; keyCode -6 also selects.
        int key2 = ((GameCanvas2) owner).keyState;
        if (mode == MODE_MAIN) {
            if ((key2 & 2) != 0 || (key2 & 1048576) != 0) {
                // Wraps upward: from 0 it becomes itemCount - 1, so with four items 0 goes to 3.
                cursor = (cursor > 0 ? cursor : itemCount) - 1;
                return;
            }
            if ((key2 & 64) != 0 || (key2 & 67108864) != 0) {
                cursor = (cursor + 1) % itemCount;
                return;
            }
            if ((key2 & 256) != 0 || (key2 & 8388608) != 0 || key == -6) {
                activateItem();
                return;
            } else if (key == -7 || key == GameCanvas2.backKey) {
                // Leaving from the list hides the menu, resumes the player and sets the shared
                // GameScreen.state to 1.
                deactivate();
                owner.player.resume();
                GameScreen.state = 1;
                return;
            }
            return;
        }
        if (mode == MODE_MUSIC) {
            if ((key2 & 2) != 0 || (key2 & 1048576) != 0) {
                option = option > 0 ? option - 1 : 1;
                return;
            }
            if ((key2 & 64) != 0 || (key2 & 67108864) != 0) {
                option = (option + 1) % 2;
                return;
            }
            if ((key2 & 256) != 0 || (key2 & 8388608) != 0 || key == -6) {
                applyMusicChoice();
                return;
            } else if (key != -7 && key != GameCanvas2.backKey) {
                return;
            }
            // Cancel returns to the list without applying the option.
            mode = 0;
            return;
        }
        if (mode == MODE_HELP) {
            // Only keyCode -7 leaves the help view; backKey is ignored here.
            if (key == -7) {
                subScreen.hide();
                mode = MODE_MAIN;
            }
            return;
        }
        if (mode != MODE_CONFIRM) {
            return;
        }
        if (key == -6) {
            deactivate();
            // Hides the menu first, then reports the cursor to the owner and switches the canvas
            // to mode 2.
            owner.onPauseMenuChoice(cursor);
            ((GameCanvas) owner).setMode(2);
            return;
        }
        if (key == -7) {
            mode = 0;
        }
    }

    private void activateItem() {
        if (cursor == 0) {
            deactivate();
            // Entry 0 reports its index and sets GameScreen.state to 1 without calling
            // player.resume, which the cancel path does call.
            owner.onPauseMenuChoice(cursor);
            GameScreen.state = 1;
        } else if (cursor == 1) {
            subScreen.show();
            mode = MODE_HELP;
        } else if (cursor == 2) {
            // Opens the music view on the current setting: 0 when music is on, 1 when it is off.
            option = ((GameCanvas) owner).musicOn ? 0 : 1;
            mode = MODE_MUSIC;
        } else if (cursor == 3) {
            mode = MODE_CONFIRM;
        }
    }

    private void applyMusicChoice() {
        mode = 0;
        if (option == 0) {
            owner.setMusicEnabled(true);
        } else if (option == 1) {
            owner.setMusicEnabled(false);
        }
    }

    /**
     * Returns the menu to the list with the first entry selected; option is not reset because
     * opening the music view sets it again.
     */
    public final void reset() {
        mode = MODE_MAIN;
        cursor = 0;
        visible = true;
    }
}
