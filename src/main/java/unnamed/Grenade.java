package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The Bomber's bomb. It falls 10 px per 100 ms tick and explodes on the ground, or when it hits
 * the player (ObjectPools.resolveBombs).
 */
public final class Grenade extends SpriteAnimation {

	public Grenade(SpriteSheet sheet, int x, int y) {
		super(sheet);
		this.x = x;
		this.y = y;
	}

	public final void advance() {
		nextFrame();
		y += 10;
		if (y + height >= Level.GROUND) {
			explode();
		}
	}

	public final void explode() {
		Image image = ImageCache.loadImage("/res/player/grenadeexplosion.png");
		OverlayManager.overlays.addElement(new Projectile(x - 15, y - 35, new SpriteSheet(image, 4, 1)));
		ObjectPools.bombs.removeElement(this);
	}
}
