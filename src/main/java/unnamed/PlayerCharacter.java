package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The soldier the player steers. posX, posY is the top left of a 30x40 body standing on
 * Level.GROUND or on an obstacle. state: 0 stands, 1 in the air, 2 walks, 3 knife against an
 * obstacle, 4 shoots up, 5 squats, 6 shoots, 7 throws, 8 hit, 9 a knife strike that landed.
 * ammo is the grenades left, shown as powerTimer.
 */
public final class PlayerCharacter {
	public static int score = 0;
	public static int lives = 5;
	/** Pixels risen per 20 ms step of a jump; the fall takes them in reverse. */
	public static final int[] JUMP = {8, 8, 7, 7, 6, 6, 5, 5, 4, 4, 3, 3, 2, 2, 1, 1};
	/** Body frame for each state. */
	public static final int[] FRAMES = {0, 2, 1, 5, 4, 3, 0, 0, 6, 5};

	public GameScreen owner;
	public int health = 100;
	public int ammo = 10;
	public int powerTimer = 0;
	public int posX = 20;
	public int posY = Level.GROUND - 40;
	public boolean facingRight = true;
	public boolean landed = true;
	public boolean knifeHeld = false;
	public int state = 0;
	public boolean pathClear = true;
	public boolean bomberFight = false;
	public int bomberFightSet = 0;
	public SpriteAnimation body;
	public SpriteSheet bulletSheet;
	public SpriteSheet grenadeSheet;
	private boolean walkingLeft = false;
	private boolean walkingRight = false;
	private boolean squatting = false;
	/** Steps of the current jump; -1 on the ground. */
	private int jumpStep = -1;
	/** Sideways drift of a jump from 1 or 3: -1 left, 1 right. */
	private int jumpDir = 0;

	public PlayerCharacter(GameScreen owner) {
		this.owner = owner;
		this.body = new SpriteAnimation(new SpriteSheet(ImageCache.loadImage("/res/player/player.png"), 7, 1));
		this.bulletSheet = new SpriteSheet(ImageCache.loadImage("/res/player/bullet.png"), 1, 1);
		this.grenadeSheet = new SpriteSheet(ImageCache.loadImage("/res/player/grenade.png"), 6, 1);
		this.syncSprites();
	}

	/**
	 * Does the sprite touch the player? The body reaches 8 px to each side, the knife's reach and
	 * the next step of a walk; a squat lowers its top by 15 px.
	 */
	public final boolean tryHit(SpriteAnimation sprite) {
		this.body.x = this.posX;
		this.body.y = this.posY;
		this.body.setBounds(-8, this.squatting ? 15 : 0, 46, this.squatting ? 25 : 40);
		return this.body.overlaps(sprite, false);
	}

	public final boolean collect(BonusItem item) {
		return this.tryHit(item);
	}

	public final void setState(int state) {
		this.state = state;
		if(state != 8) {
			return;
		}

		this.health -= 20;
		if(this.health > 0) {
			return;
		}

		--PlayerCharacter.lives;
		if(PlayerCharacter.lives > 0) {
			this.health = 100;
			return;
		}

		this.owner.won = false;
		this.owner.endRun();
	}

	public final void onKeyPressed(int key) {
		int action = key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 ? 0 : this.owner.getGameAction(key);
		if(key == Canvas.KEY_NUM4 || action == Canvas.LEFT) {
			this.facingRight = false;
			this.walkingLeft = true;
		}
		else if(key == Canvas.KEY_NUM6 || action == Canvas.RIGHT) {
			this.facingRight = true;
			this.walkingRight = true;
		}
		else if(key == Canvas.KEY_NUM2 || action == Canvas.UP) {
			this.state = 4;
			this.shoot(5);
		}
		else if(key == Canvas.KEY_NUM8 || action == Canvas.DOWN) {
			this.squatting = true;
			this.state = 5;
			this.shoot(this.facingRight ? 4 : 3);
		}
		else if(key == Canvas.KEY_NUM5 || action == Canvas.FIRE) {
			// A soldier or obstacle within reach takes the knife; checkCollision sets 3 or 9.
			this.state = 6;
			this.knifeHeld = false;
			SpriteRegistry.checkCollision(this);
			if(this.state == 6) {
				this.shoot(this.facingRight ? 4 : 3);
			}
		}
		else if((key == Canvas.KEY_NUM7 || key == Canvas.KEY_NUM9) && this.ammo > 0) {
			this.facingRight = key == Canvas.KEY_NUM9;
			--this.ammo;
			this.state = 7;
			GrenadeShot grenade = new GrenadeShot(this.grenadeSheet, true, this.facingRight);
			grenade.x = this.posX + 11;
			grenade.y = this.posY;
			ObjectPools.playerGrenades.addElement(grenade);
		}
		else if((key == Canvas.KEY_NUM1 || key == Canvas.KEY_NUM3) && this.landed) {
			this.facingRight = key == Canvas.KEY_NUM3;
			this.jumpDir = this.facingRight ? 1 : -1;
			this.landed = false;
			this.jumpStep = 0;
			this.state = 1;
		}
	}

	public final void onKeyReleased(int key) {
		int action = key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 ? 0 : this.owner.getGameAction(key);
		if(key == Canvas.KEY_NUM4 || action == Canvas.LEFT) {
			this.walkingLeft = false;
		}
		else if(key == Canvas.KEY_NUM6 || action == Canvas.RIGHT) {
			this.walkingRight = false;
		}
		else if(key == Canvas.KEY_NUM8 || action == Canvas.DOWN) {
			this.squatting = false;
		}
	}

	private void shoot(int moveMode) {
		Bullet bullet = new Bullet(this.bulletSheet);
		bullet.moveMode = moveMode;
		if(moveMode == 5) {
			bullet.x = this.posX + 13;
			bullet.y = this.posY - bullet.height;
		}
		else {
			bullet.x = moveMode == 4 ? this.posX + 30 : this.posX - bullet.width;
			bullet.y = this.posY + (this.squatting ? 27 : 12);
		}

		ObjectPools.playerBullets.addElement(bullet);
	}

	public final void resetInputFlags() {
		this.walkingLeft = false;
		this.walkingRight = false;
		this.squatting = false;
	}

	public final void resume() {
		this.resetInputFlags();
		this.state = this.landed ? 0 : 1;
	}

	public final void moveLeft() {
		this.posX = Math.max(0, this.posX - 8);
	}

	public final void moveRight() {
		this.posX = Math.min(GameCanvas.screenWidth - 30, this.posX + 8);
	}

	/**
	 * 20 ms tick: the path is blocked by an obstacle within reach on the side faced. Types 4 and 6
	 * stand behind the way, as in SpriteRegistry.checkCollision.
	 */
	public final void checkPathClear() {
		this.pathClear = true;
		Enumeration en = ActorRegistry.obstacles.elements();
		while(en.hasMoreElements()) {
			Obstacle obstacle = (Obstacle) en.nextElement();
			if(obstacle.type != 4 && obstacle.type != 6 && this.tryHit(obstacle) && (this.facingRight == obstacle.x > this.posX)) {
				this.pathClear = false;
			}
		}
	}

	/** The highest obstacle top or ground under the body, no higher than the feet. */
	private int floor() {
		int floor = Level.GROUND;
		Enumeration en = ActorRegistry.obstacles.elements();
		while(en.hasMoreElements()) {
			Obstacle obstacle = (Obstacle) en.nextElement();
			if(obstacle.type != 4 && obstacle.type != 6 && obstacle.x < this.posX + 30 && obstacle.x + obstacle.width > this.posX
					&& obstacle.y >= this.posY + 40 && obstacle.y < floor) {
				floor = obstacle.y;
			}
		}

		return floor;
	}

	/**
	 * 20 ms tick: one step of a jump or a fall. A body that walks off an obstacle falls; a fall
	 * lands on the ground or on an obstacle's top.
	 */
	public final void climbStep() {
		if(this.landed) {
			if(this.posY + 40 < this.floor()) {
				this.landed = false;
				this.jumpDir = 0;
				this.jumpStep = JUMP.length;
			}

			return;
		}

		if(this.jumpStep < JUMP.length) {
			this.posY -= JUMP[this.jumpStep++];
			return;
		}

		int floor = this.floor();
		this.posY += JUMP[Math.max(0, 2 * JUMP.length - 1 - this.jumpStep++)];
		if(this.posY + 40 >= floor) {
			this.posY = floor - 40;
			this.landed = true;
			this.jumpStep = -1;
			this.state = 0;
		}
	}

	/**
	 * 100 ms tick: a step of the walk or of a jump's drift, and the pose that fits what is held.
	 */
	public final void walkStep() {
		int dir = this.walkingLeft ? -1 : this.walkingRight ? 1 : this.landed ? 0 : this.jumpDir;
		if(dir < 0) {
			this.owner.walkLeft();
		}
		else if(dir > 0) {
			this.owner.walkRight();
		}

		if(this.landed) {
			this.state = this.squatting ? 5 : dir != 0 ? 2 : 0;
		}
	}

	public final void render(Graphics g, int layer) {
		this.body.drawMaybeMirrored(g, layer, this.facingRight);
		int i;
		for(i = 0; i < this.owner.scoreDigits.length; ++i) {
			this.owner.numberSheet.drawFrame(g, this.owner.scoreDigits[i], 85 + (i * 10), 5);
		}

		g.setColor(0xff0000);
		g.fillRect(5, 32, this.health / 2, 4);
	}

	/**
	 * Brings the body sprite to the current place and pose, and powerTimer to the grenades left.
	 */
	public final void syncSprites() {
		this.body.x = this.posX;
		this.body.y = this.posY;
		this.body.frameIndex = FRAMES[this.state];
		this.powerTimer = this.ammo;
	}
}
