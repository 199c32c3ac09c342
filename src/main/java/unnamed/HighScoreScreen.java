/*
 * Shows the stored high scores on a black full screen. open reads a fresh ScoreTable and makes the
 * page visible. paint lists each row's rank and name on the left and its score on the right, in
 * white, while the page is visible. The right soft key (-7) hides the page and drops the table,
 * and hands the cursor back to the main menu when the canvas is in mode 2.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The ranking kept by ScoreTable, highest first: rank, name and score of each stored row.
 */
public final class HighScoreScreen extends Sprite {
    public GameCanvas canvas;
    public ScoreTable table = null;

    public HighScoreScreen(GameCanvas gameCanvas) {
        this.canvas = gameCanvas;
        super.visible = false;
    }

    /**
     * The table is read again on every open, so a name saved since shows.
     */
    public final void open() {
        this.table = new ScoreTable("yzmx", "records", 5);
        super.visible = true;
    }

    public final void handleKey(int i) {
        if (super.visible && i == -7) {
            super.visible = false;
            // paint reads the table only while visible, so dropping it here is fine; open builds a
            // new one before the page shows again.
            this.table = null;
            if (this.canvas.mode == 2) {
                this.canvas.menuCursor.show();
            }
        }
    }

    public final void paint(Graphics graphics, int i) {
        if (super.visible) {
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.setColor(16777215);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // Rows sit two font heights apart from y 80; with a 12 px font, row 2 is drawn at 80 +
            // 2 * 24 = 128.
            int height = graphics.getFont().getHeight() * 2;
            // Stops at the first row without a name, so a table holding two of its five rows draws
            // two lines.
            for (int row = 0; row < this.table.count && this.table.rows[row][0] != null; row++) {
                graphics.drawString((row + 1) + ". " + this.table.rows[row][0], 40, 80 + row * height, Graphics.TOP | Graphics.LEFT);
                graphics.drawString(this.table.rows[row][1], GameCanvas.screenWidth - 40, 80 + row * height, Graphics.TOP | Graphics.RIGHT);
            }
        }
    }
}
