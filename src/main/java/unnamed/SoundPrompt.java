package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sound confirmation overlay asking whether to enable music.
 * 选择是否开启音效
 */
public final class SoundPrompt extends Sprite {

	/**
	 * 主屏幕对象
	 */
	public GameCanvas owner;

	/**
	 * 背景图片
	 */
	public Image backgroundImage;

	/**
	 * 标题图片
	 */
	public Image titleImage;

	/**
	 * Frame counter driving the prompt sequence.
	 */
	public static int frameCounter = 0;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 *            Owner of this screen (parent).
	 */
	public SoundPrompt(GameCanvas owner) {

		// frameCounter is static, so all prompts share it. It goes back to 0 only after a choice
		// is made.
		this.owner = owner;

		// Load images
		backgroundImage = ImageCache.loadImage("/res/tBAA/pic_2.png");
		titleImage = ImageCache.loadImage("/res/tBAA/tzb.png");

	}

	/**
	 * Begins the sequence.
	 */
	public final void start() {
		visible = true;
		owner.setOneShotTimer(this, 0, 10);
	}

	/**
	 * Tears down the overlay.
	 */
	private void dismiss() {
		// Hide and unregister
		visible = false;
		owner.clearTimer(this, 0);

		// Remove background image
		ImageCache.evictImage("/res/tBAA/pic_2.png");

		// Remove title image
		ImageCache.evictImage("/res/tBAA/tzb.png");

		// Once visible is false, render returns early, so these images are never drawn again.
		backgroundImage = null;
		titleImage = null;
	}

	/**
	 * Renders every frame while visible.
	 */
	public final void render(Graphics graphics, int tick) {
		// Skip painting once hidden
		if (!visible) {
			return;
		}

		// Clear the backdrop
		graphics.setColor(0);
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		// Paint title image
		graphics.drawImage(titleImage, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);

		// Paint background image
		graphics.drawImage(backgroundImage, GameCanvas.screenWidth / 2, GameCanvas.screenHeight * 3 / 4, 3);

		// Advance counter
		frameCounter += 2;
		// Load the music
		if (frameCounter == 14) {
			if (owner != null) {
				owner.startMusic();
			}
		} else if (frameCounter >= 18) {
			// Set up rendering parameters
			graphics.setColor(0xffffff);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			// Centred on the width of seven sample characters: (240 - 7 * cw) / 2. For example, cw
			// = 12 gives 78.
			graphics.drawString("是否开启音乐？", (GameCanvas.screenWidth - 7 * graphics.getFont().charWidth('啊')) / 2,
					GameCanvas.screenHeight - graphics.getFont().getHeight() * 2, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("是", 10, GameCanvas.screenHeight - graphics.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
			graphics.drawString("否", GameCanvas.screenWidth - 30, GameCanvas.screenHeight - graphics.getFont().getHeight(), Graphics.TOP
					| Graphics.LEFT);

			// Detect input
			if ((((GameCanvas2) owner).keyState & 0x2000) != 0) {
				owner.setMusicEnabled(true);
			} else if ((((GameCanvas2) owner).keyState & 0x4000) != 0) {
				owner.setMusicEnabled(false);
			} else {
				// With neither bit set, the prompt stays up and is checked again on the next
				// frame.
				return;
			}

			// Reset before leaving so that a later prompt runs its sequence from the start.
			frameCounter = 0;

			// Dismiss question dialog
			dismiss();
			owner.setMode(6);
		}
	}
}
