package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A mine on the ground. It blinks, scrolls with the world and explodes when the player touches it
 * (ObjectPools.resolveMines).
 */
public final class Mine extends SpriteAnimation {

	public Mine(SpriteSheet sheet, int x, int y) {
		super(sheet);
		this.x = x;
		this.y = y;
	}

	public final void advance() {
		nextFrame();
	}

	public final void retreat() {
		x -= 8;
	}

	public final void removeIfOffscreen() {
		if (x <= -width) {
			ObjectPools.mines.removeElement(this);
		}
	}

	public final void explode() {
		Image image = ImageCache.loadImage("/res/player/grenadeexplosion.png");
		OverlayManager.overlays.addElement(new Projectile(x - 15, y - 40, new SpriteSheet(image, 4, 1)));
		ObjectPools.mines.removeElement(this);
	}
}
