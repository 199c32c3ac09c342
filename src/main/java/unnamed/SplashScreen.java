/*
 * Plays the startup animation, counting renders in the shared static SoundPrompt.frameCounter. For
 * the first four counts, four images sit still. After that, three positions cycle through the
 * frames images until each settles on a final image. At count 45, render builds the other screens,
 * resets the counter, releases splash images and switches to mode 2. scheduleNext arms a one-shot
 * 50 ms timer whose expiry does nothing here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Sprite {
	public GameCanvas screen;
	public Image logoImage;
	public Image titleSprite;
	public Image frameImage;
	public Image subtitleImage;
	public Image footerImage;
	public Image rightImage;
	public Image[] frames = new Image[3];

	public SplashScreen(GameCanvas screen) {
		this.screen = screen;
		this.logoImage = ImageCache.loadImage("/res/tBAA/pic_1.png");
		this.subtitleImage = ImageCache.loadImage("/res/tBAA/pic_4.png");
		this.titleSprite = ImageCache.loadImage("/res/tBAA/sp.png");
		this.frameImage = ImageCache.loadImage("/res/tBAA/feijoy.png");
		this.frames[0] = ImageCache.loadImage("/res/tBAA/pic_7.png");
		this.frames[1] = ImageCache.loadImage("/res/tBAA/pic_8.png");
		this.frames[2] = ImageCache.loadImage("/res/tBAA/pic_9.png");
		this.footerImage = ImageCache.loadImage("/res/tBAA/pic_10.png");
		this.rightImage = ImageCache.loadImage("/res/tBAA/pic_11.png");
	}

	public final void scheduleNext() {
		this.screen.setOneShotTimer(this, 0, 50);
	}

	@Override
	public final void onTimerExpired(int timerIndex, int time) {
	}

	private void releaseImages() {
		// Only the logo and subtitle images are evicted and nulled. The other image fields keep
		// their references.
		this.screen.clearTimer(this, 0);
		ImageCache.evictImage("/res/tBAA/pic_1.png");
		ImageCache.evictImage("/res/tBAA/pic_4.png");
		this.logoImage = null;
		this.subtitleImage = null;
	}

	@Override
	public final void render(Graphics g, int layer) {
		g.setColor(0);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		++SoundPrompt.frameCounter;
		// The counter is incremented before this test, so counts 1 to 4 take this branch.
		if(SoundPrompt.frameCounter < 5) {
			g.drawImage(this.logoImage, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
			g.drawImage(this.subtitleImage, (GameCanvas.screenWidth / 2) - 50, GameCanvas.screenHeight / 2, 3);
			g.drawImage(this.footerImage, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
			g.drawImage(this.rightImage, (GameCanvas.screenWidth / 2) + 50, GameCanvas.screenHeight / 2, 3);
			return;
		}

		g.drawImage(this.logoImage, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
		// 左侧
		if(SoundPrompt.frameCounter > 28) {
			g.drawImage(this.frameImage, (GameCanvas.screenWidth / 2) - 53, GameCanvas.screenHeight / 2, 3);
		}
		else {
			// The three positions index frames with counter+1, counter and counter+2 modulo 3, so
			// they always differ. At count 17 the left shows frame 0, the middle frame 2 and the
			// right frame 1.
			g.drawImage(this.frames[(SoundPrompt.frameCounter + 1) % 3], (GameCanvas.screenWidth / 2) - 50, (GameCanvas.screenHeight / 2) - 5, 3);
		}

		// 中间
		if(SoundPrompt.frameCounter > 22) {
			g.drawImage(this.subtitleImage, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
		}
		else if(SoundPrompt.frameCounter > 10) {
			g.drawImage(this.frames[SoundPrompt.frameCounter % 3], GameCanvas.screenWidth / 2, (GameCanvas.screenHeight / 2) - 5, 3);
		}
		else {
			g.drawImage(this.footerImage, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
		}

		// 右侧
		if(SoundPrompt.frameCounter > 35) {
			g.drawImage(this.titleSprite, (GameCanvas.screenWidth / 2) + 51, GameCanvas.screenHeight / 2, 3);
		}
		else if(SoundPrompt.frameCounter > 16) {
			g.drawImage(this.frames[(SoundPrompt.frameCounter + 2) % 3], (GameCanvas.screenWidth / 2) + 50, (GameCanvas.screenHeight / 2) - 5, 3);
		}
		else {
			g.drawImage(this.rightImage, (GameCanvas.screenWidth / 2) + 50, GameCanvas.screenHeight / 2, 3);
		}

		if(SoundPrompt.frameCounter < 45) {
			return;
		}

		this.screen.initAboutScreen();
		this.screen.initHighScoreScreen();
		this.screen.loadMainImage();
		this.screen.initPanels();
		this.screen.initHelpScreen();
		// The counter is shared static state, so it is set back to 0 before leaving.
		SoundPrompt.frameCounter = 0;
		this.releaseImages();
		this.screen.setMode(2);
	}
}
