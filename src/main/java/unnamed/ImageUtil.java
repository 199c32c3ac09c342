package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageUtil {

	/**
	 * The image's pixels as ARGB, row by row, for Graphics.drawRGB.
	 */
	public static int[] toPixels(Image image) {
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return pixels;
	}
}
