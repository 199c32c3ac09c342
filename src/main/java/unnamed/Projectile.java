/*
 * A Sprite holding a sheet, frame index and alive flag; move() shifts it 8 pixels left.
 */
package unnamed;

public final class Projectile extends Sprite {
	public SpriteSheet sprite = null;
	public int frameIndex = 0;
	public boolean alive = false;

	public Projectile(int startX, int startY, SpriteSheet sprite) {
		this.x = startX;
		this.y = startY;
		this.sprite = sprite;
	}

	public final void move() {
		this.x -= 8;
	}
}
