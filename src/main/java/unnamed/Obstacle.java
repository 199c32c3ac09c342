package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An obstacle that can be destroyed and may drop a bonus.
 */
public final class Obstacle extends SpriteAnimation {

	/** Obstacle type; selects the sprite and the health points. */
	public int type = 0;

	/** Health points. Decreased as the object takes damages */
	public int health = 100;

	/** Indicates whether the appearance of the sprite has changed */
	public boolean dirty = false;

	public boolean bonusReady = false;

	/** type of the bonus to drop */
	public int bonusKind = 0;

	/**
	 * Constructor.
	 * 
	 * @param srcSheet
	 *            Pattern of the object.
	 * @param x0
	 *            X-coordinate.
	 * @param y0
	 *            Y-coordinate.
	 * @param type
	 *            Type.
	 */
	public Obstacle(SpriteSheet srcSheet, int x0, int y0, int type) {
		super(srcSheet);
		this.x = x0;
		this.y = y0;
		this.type = type;
	}

	/**
	 * @see SpriteAnimation#draw
	 */
	public final void draw2(Graphics graphics, int paramInt) {
		// Types 4 and 6 never take this path. For other types, the redraw happens on one frame
		// only, because dirty is cleared.
		if ((dirty) && (type != 4) && (type != 6)) {

			Image tmpImg = loadSprite();

			// The host's drawRGB does not clip to the screen, so only the columns on it are passed.
			int left = Math.max(0, -x);
			int columns = Math.min(tmpImg.getWidth(), GameCanvas.screenWidth - x) - left;
			if (columns > 0) {
				graphics.drawRGB(ImageUtil.toPixels(tmpImg), left, tmpImg.getWidth(), x + left, y, columns, tmpImg.getHeight(), true);
			}

			dirty = false;
			return;
		}
		draw(graphics, paramInt);
	}

	public final void slide() {
		x -= 8;
	}

	public final void prepareBonus() {
		bonusReady = true;
		Random random = new Random();

		if (type == 0) {
			bonusKind = 9;
		} else {
			// The remainder can be negative in Java, and abs brings it to 0..9. Type 0 always
			// gives kind 9, the ammo bonus.
			bonusKind = Math.abs(random.nextInt() % 10);
		}
	}

	private void dropBonus() {
		Image image = ImageCache.loadImage("/res/balk/property.png");
		SpriteSheet sheet = new SpriteSheet(image, 5, 2);

		// 加入执行链表
		BonusItem bonus = new BonusItem(sheet);
		bonus.kind = bonusKind;
		bonus.x = x + 10;
		// The bonus sits 10 px in from the obstacle's left side, with its bottom 4 px above the
		// obstacle's bottom.
		bonus.y = y + this.height - bonus.height - 4;

		// The 5x2 sheet holds ten frames, and frame n is used for kind n.
		bonus.frameIndex = bonusKind;

		ActorRegistry.bonuses.addElement(bonus);

	}

	/**
	 * 受到攻击
	 * 
	 * @param damage
	 *            伤害值
	 */
	public final void takeDamage(int damage) {
		health -= damage;
		// The bonus is dropped before the obstacle leaves the enemy list, and only if prepareBonus
		// was called.
		if (health <= 0) {
			// 爆炸
			if (bonusReady) {
				dropBonus();
			}
			explode();
			return;
		} else {
			dirty = true;
			return;
		}
	}

	private void explode() {
		Image image = ImageCache.loadImage("/res/player/grenadeexplosion.png");
		SpriteSheet sheet = new SpriteSheet(image, 4, 1);
		// 加入执行链表
		Projectile explosion = new Projectile(x, y - 5, sheet);
		OverlayManager.overlays.addElement(explosion);

		ActorRegistry.obstacles.removeElement(this);

	}

	public final void checkOffscreen() {
		// Obstacles are kept until 140 px past the left edge. Bonuses go at 30 px.
		if (x <= -140) {
			ActorRegistry.obstacles.removeElement(this);
		}
	}

	/**
	 * Loads the sprite image matching the current obstacle type.
	 *
	 * @return The loaded sprite image, or null for other types.
	 */
	private Image loadSprite() {
		String path = null;
		switch (type) {
		case 0:
			path = "/res/balk/car.png";
			break;
		case 1:
			path = "/res/balk/cask.png";
			break;
		case 3:
			path = "/res/balk/sandbag.png";
			break;
		case 4:
			path = "/res/balk/shelf.png";
			break;
		case 5:
			path = "/res/balk/metal.png";
			break;
		default:
			return null;
		}
		Image image = ImageCache.loadImage(path);
		return image;
	}

	/**
	 * 根据障碍类型设置血量
	 */
	public final void setHealthByType() {
		// Type 4, type 6 and unknown types keep their current health, which starts at 100.
		switch (type) {
		case 0:
			health = 300;
			break;
		case 1:
			health = 60;
			break;
		case 3:
			health = 200;
			break;
		case 5:
			health = 100;
			break;

		default:
			break;
		}

	}

}
