package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into columns * rows equal frames, numbered row by row from the top left.
 */
public final class SpriteSheet {
	public Image image;
	public int columns;
	public int frameWidth;
	public int frameHeight;
	public int frameCount;

	public SpriteSheet(Image image, int columns, int rows) {
		this.image = image;
		this.columns = columns;
		this.frameWidth = image.getWidth() / columns;
		this.frameHeight = image.getHeight() / rows;
		this.frameCount = columns * rows;
	}

	public final void drawFrame(Graphics g, int frame, int x, int y) {
		this.drawFrame(g, frame, x, y, 0);
	}

	/**
	 * transform is one of javax.microedition.lcdui.game.Sprite's TRANS_ values.
	 */
	public final void drawFrame(Graphics g, int frame, int x, int y, int transform) {
		g.drawRegion(this.image, (frame % this.columns) * this.frameWidth, (frame / this.columns) * this.frameHeight,
				this.frameWidth, this.frameHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
