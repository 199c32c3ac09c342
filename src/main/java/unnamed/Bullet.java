/*
 * Moves a projectile by stepX or stepY (3 each) in the direction of moveMode: 3 is left, 4 is
 * right, 5 is up, and any other value leaves it in place. Each move also steps the animation
 * frame. Damage comes from kind: 10 for 0 and 2, 30 for 1. On impact the bullet queues an
 * explosion sprite and leaves the pool picked by its owner flag and kind.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bullet extends SpriteAnimation {

	/** Direction of movement */
	public int moveMode = 3;
	// 0 --> bullet explosion, 1/2 --> grenade explosion
	public int kind = 0;

	public int stepX = 0;
	public int stepY = 0;
	public boolean playerOwned = true;

	public Bullet(SpriteSheet srcSheet) {
		super(srcSheet);
		stepX = 3;
		stepY = 3;
	}

	public final void move() {
		nextFrame();

		switch (moveMode) {
		case 3:
			moveLeft();
			break;
		case 4:
			moveRight();
			break;
		case 5:
			moveUp();
			break;
		default:
			break;
		}
	}

	private void moveRight() {
		x += stepX;
	}

	private void moveLeft() {
		x -= stepX;
	}

	/**
	 * 沿y轴向上移动
	 */
	private void moveUp() {
		y -= stepY;
	}

	public final void checkBounds() {
		// With a width of 240, x of 240 or more is removed, and so is x of -23 or less; y works
		// the same with the screen height.
		if ((y >= GameCanvas.screenHeight) || (y <= -23) || (x >= GameCanvas.screenWidth) || (x <= -23))
			removeFromList();
	}

	public final int getDamage() {
		int damage = 1;

		switch (kind) {
		case 0:
			damage = 10;
			break;
		case 1:
			damage = 30;
			break;
		case 2:
			damage = 10;
			break;
		}
		return damage;
	}

	/**
	 * @see SpriteAnimation#draw
	 */
	public final void draw3(Graphics g, int paramInt) {

		// Paint sprite
		if (playerOwned) {
			// 翻转
			if (moveMode == 3) {
				drawMaybeMirrored(g, paramInt, false);
				return;
			}

		}
		draw(g, paramInt);

	}

	public final void advance() {
		x -= 8;
	}

	public final void spawnExplosion() {

		Image image = null;
		SpriteSheet sheet = null;
		Vector list;

		// Kinds other than 0, 1 and 2 queue no explosion, but the bullet is still removed.
		switch (kind) {
		case 0:
			image = ImageCache.loadImage("/res/player/bulletexplosion.png");
			sheet = new SpriteSheet(image, 1, 3);
			// 加入执行链表
			list = OverlayManager.flashes;
			list.addElement(new Projectile(x, y, sheet));
			break;
		case 1:
		case 2:
			image = ImageCache.loadImage("/res/player/grenadeexplosion.png");
			sheet = new SpriteSheet(image, 4, 1);
			// 加入执行链表
			list = OverlayManager.overlays;
			list.addElement(new Projectile(x, y, sheet));
			break;

		}

		removeFromList();

	}

	/**
	 * 自己将自己从队列移除
	 */
	private void removeFromList() {

		// Enemy kind 0 sits in enemyBullets and other enemy kinds in enemyShells, so kind and
		// playerOwned must not change while the bullet is listed, or removeElement looks in the
		// wrong pool.
		if (playerOwned)
			ObjectPools.playerBullets.removeElement(this);
		else {
			if (kind == 0)
				ObjectPools.enemyBullets.removeElement(this);
			else
				ObjectPools.enemyShells.removeElement(this);
		}

	}

}
