package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A box of wrapped text that scrolls. Lines break at the box width, at any character, and at
 * '\n'. render draws the lines in the current colour, scrollOffset pixels up, clipped to the box.
 */
public class TextPager extends Sprite {
	public Font font;
	public String[] lines;
	public int lineHeight;
	public int totalHeight;
	public int scrollOffset = 0;

	public TextPager(String text, Font font, int width, int height) {
		this.font = font == null ? Font.getDefaultFont() : font;
		this.width = width;
		this.height = height;
		Vector wrapped = new Vector();
		int start = 0;
		int i;
		for(i = 0; i < text.length(); ++i) {
			if(text.charAt(i) == '\n') {
				wrapped.addElement(text.substring(start, i));
				start = i + 1;
			}
			else if(this.font.substringWidth(text, start, i - start + 1) > width && i > start) {
				wrapped.addElement(text.substring(start, i));
				start = i;
			}
		}

		wrapped.addElement(text.substring(start));
		this.lines = new String[wrapped.size()];
		wrapped.copyInto(this.lines);
		this.lineHeight = this.font.getHeight();
		this.totalHeight = this.lines.length * this.lineHeight;
	}

	public final void setPosition(int x, int y) {
		this.x = x + this.vx;
		this.y = y + this.vy;
	}

	public final void scroll(int dy) {
		this.scrollOffset += dy;
	}

	public void render(Graphics g, int layer) {
		g.setClip(this.x, this.y, this.width, this.height);
		g.setFont(this.font);
		int i;
		for(i = 0; i < this.lines.length; ++i) {
			g.drawString(this.lines[i], this.x, this.y + i * this.lineHeight - this.scrollOffset, Graphics.TOP | Graphics.LEFT);
		}

		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}
