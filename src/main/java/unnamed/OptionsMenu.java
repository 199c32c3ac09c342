package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu's music on/off page, the twin of MainMenu's MODE_MUSIC: option 0 turns music on,
 * option 1 turns it off. Choosing or the right soft key closes the page.
 */
public final class OptionsMenu extends Sprite {
    public GameCanvas canvas;
    public int option = 0;
    public Image musicImage;
    public Image cursorImage;

    public OptionsMenu(GameCanvas gameCanvas) {
        this.canvas = gameCanvas;
        this.musicImage = ImageCache.loadImage("/res/tBAA/music.png");
        this.cursorImage = ImageCache.loadImage("/res/tBAA/cur.png");
        this.x = (GameCanvas.screenWidth - this.musicImage.getWidth()) / 2;
        this.y = (GameCanvas.screenHeight - this.musicImage.getHeight()) / 2;
        super.visible = false;
    }

    /**
     * Clears the key state, as HelpDialog.show does, so the key that opened the page does not
     * also choose an option when handleKey gets it next.
     */
    public final void show() {
        this.option = this.canvas.musicOn ? 0 : 1;
        this.canvas.keyState = 0;
        super.visible = true;
    }

    private void hide() {
        super.visible = false;
        if (this.canvas.mode == 2) {
            this.canvas.menuCursor.show();
        }
    }

    public final void handleKey(int i) {
        if (!super.visible) {
            return;
        }
        int keys = this.canvas.keyState;
        if ((keys & 2) != 0 || (keys & 1048576) != 0) {
            this.option = this.option > 0 ? this.option - 1 : 1;
        } else if ((keys & 64) != 0 || (keys & 67108864) != 0) {
            this.option = (this.option + 1) % 2;
        } else if ((keys & 256) != 0 || (keys & 8388608) != 0 || (keys & 8192) != 0) {
            this.canvas.setMusicEnabled(this.option == 0);
            hide();
        } else if (i == -7) {
            hide();
        }
    }

    public final void paint(Graphics graphics, int i) {
        if (super.visible) {
            graphics.drawImage(this.musicImage, this.x, this.y, 0);
            graphics.drawImage(this.cursorImage, this.x + 3, this.y + this.option * 24 + 23, 0);
        }
    }
}
