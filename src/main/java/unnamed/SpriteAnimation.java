package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite drawn from one frame of a SpriteSheet at x, y, with a collision box relative to that
 * point. nextFrame steps through frameOrder when it is set, otherwise through every frame.
 */
public class SpriteAnimation extends Sprite {
	public SpriteSheet sheet;
	public int frameIndex = 0;
	public int[] frameOrder = null;
	private int orderStep = 0;
	private int boxX;
	private int boxY;
	private int boxWidth;
	private int boxHeight;

	public SpriteAnimation(SpriteSheet sheet) {
		this.sheet = sheet;
		this.width = sheet.frameWidth;
		this.height = sheet.frameHeight;
		this.setBounds(0, 0, this.width, this.height);
	}

	public final void nextFrame() {
		if(this.frameOrder != null) {
			this.orderStep = (this.orderStep + 1) % this.frameOrder.length;
			this.frameIndex = this.frameOrder[this.orderStep];
			return;
		}

		this.frameIndex = (this.frameIndex + 1) % this.sheet.frameCount;
	}

	public final void draw(Graphics g, int tick) {
		this.sheet.drawFrame(g, this.frameIndex, this.x, this.y);
	}

	/**
	 * Frames face right; facing left draws the frame mirrored.
	 */
	public final void drawMaybeMirrored(Graphics g, int tick, boolean facingRight) {
		this.sheet.drawFrame(g, this.frameIndex, this.x, this.y, facingRight ? 0 : 2);
	}

	public final void setBounds(int x, int y, int w, int h) {
		this.boxX = x;
		this.boxY = y;
		this.boxWidth = w;
		this.boxHeight = h;
	}

	/**
	 * Whether the two collision boxes touch. Every caller passes false for pixelLevel, and only
	 * the boxes are compared.
	 */
	public final boolean overlaps(SpriteAnimation other, boolean pixelLevel) {
		return ImageCache.rectsOverlap(this.x + this.boxX, this.y + this.boxY, this.boxWidth, this.boxHeight,
				other.x + other.boxX, other.y + other.boxY, other.boxWidth, other.boxHeight);
	}
}
