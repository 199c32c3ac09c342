/*
 * Shows the about text as a scrollable page over a full-screen panel. show loads the panel image
 * into the owning screen's shared panelImage. handleKey closes the page on the right soft key and
 * drops that image. render draws the page and scrolls it while certain keyState bits are held.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen2 extends TextPager {
	public static String aboutText;
	public GameCanvas screen;

	public HelpScreen2(GameCanvas screen) {
		super(HelpScreen2.aboutText, null, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// Anchor 3 combines the MIDP HCENTER and VCENTER bits, so the page centers on the midpoint
		// set next.
		this.setAnchor(3);
		super.setPosition(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2);
		this.screen = screen;
		this.visible = false;
	}

	static {
		HelpScreen2.aboutText = "名称：特种兵\n"
				+ "版本号：V1.0\n"
				+ "发行商：\n"
				+ "样例游戏工作室\n"
				+ "客服电话：\n"
				+ "000-00000000\n"
				+ "客服邮箱：\n"
				+ "support@publisher.example\n"
				+ "网址：\n"
				+ "http://wap.publisher.example";
	}

	public final void show() {
		if(this.screen.panelImage == null) {
			try {
				this.screen.panelImage = Image.createImage("/res/background/bangzhu.png");
			}
			catch(IOException e) {
				e.printStackTrace();
			}
		}

		this.visible = true;
	}

	private void hide() {
		this.visible = false;
		// Dropping the shared image frees it, and the next show reloads it.
		this.screen.panelImage = null;
	}

	public final void handleKey(int key) {
		if(this.visible == false) {
			return;
		}

		// The right soft key closes the page, and in mode 2 the menu cursor is shown again.
		if(key == -7) {
			this.hide();
			if(this.screen.mode == 2) {
				this.screen.menuCursor.show();
			}
		}
	}

	@Override
	public final void render(Graphics g, int layer) {
		if(this.visible == false) {
			return;
		}

		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.setColor(14070892);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.drawImage(this.screen.panelImage, 0, 0, 0);
		g.setColor(14333785);
		super.render(g, layer);
		// Masks 2 or 1048576 (bits 1 and 20) scroll up and masks 64 or 67108864 (bits 6 and 26)
		// scroll down, by 4 pixels per render. Scrolling up stops at offset 0, and scrolling down
		// stops once the page end reaches the screen bottom.
		if(((this.screen.keyState & 2)) == 0 && ((this.screen.keyState & 1048576)) == 0) {
			if(((this.screen.keyState & 64)) == 0 && ((this.screen.keyState & 67108864)) == 0) {
				return;
			}

			if(super.scrollOffset + GameCanvas.screenHeight >= super.totalHeight) {
				return;
			}

			super.scroll(4);
			return;
		}
		
		if(super.scrollOffset <= 0) {
			return;
		}

		super.scroll(-4);
	}
}
