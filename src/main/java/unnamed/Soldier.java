package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * An enemy soldier. Its kind is the SpriteRegistry list it sits in: 0 enemies (stands and shoots),
 * 1 items (fires heavy shots), 2 bullets (squats and shoots low), 3 traps (gives up, then throws
 * grenades), 4 walls (runs in with a knife). Each kind is drawn and hit with its own animation.
 */
public final class Soldier {
	public int kind = 0;
	public int state = 0;
	public int deathTimer = 0;
	public int posX = GameCanvas.screenWidth;
	public int groundY = Level.GROUND - 60;
	public boolean facingRight = false;
	public int cooldown = 0;
	public SpriteAnimation standAnim;
	public SpriteAnimation fireAnim;
	public SpriteAnimation squatAnim;
	public SpriteAnimation giveupAnim;
	public SpriteAnimation knifeAnim;
	public SpriteAnimation[] anims;
	public SpriteSheet bulletSheet;
	public SpriteSheet grenadeSheet;

	public Soldier() {
		SpriteSheet sheet = new SpriteSheet(ImageCache.loadImage("/res/enemy/soldier.png"), 5, 1);
		this.bulletSheet = new SpriteSheet(ImageCache.loadImage("/res/player/bullet.png"), 1, 1);
		this.grenadeSheet = new SpriteSheet(ImageCache.loadImage("/res/player/grenade.png"), 6, 1);
		this.standAnim = new SpriteAnimation(sheet);
		this.fireAnim = new SpriteAnimation(sheet);
		this.squatAnim = new SpriteAnimation(sheet);
		this.giveupAnim = new SpriteAnimation(sheet);
		this.knifeAnim = new SpriteAnimation(sheet);
		this.anims = new SpriteAnimation[] {this.standAnim, this.fireAnim, this.squatAnim, this.giveupAnim, this.knifeAnim};
		int i;
		for(i = 0; i < this.anims.length; ++i) {
			this.anims[i].frameIndex = i;
		}

		this.place();
	}

	public static Vector listOf(int kind) {
		Vector[] lists = {SpriteRegistry.enemies, SpriteRegistry.items, SpriteRegistry.bullets, SpriteRegistry.traps, SpriteRegistry.walls};
		return lists[kind];
	}

	private void place() {
		int i;
		for(i = 0; i < this.anims.length; ++i) {
			this.anims[i].x = this.posX;
			this.anims[i].y = this.groundY;
		}
	}

	/**
	 * 20 ms tick: faces the player and attacks once the cooldown runs out, only while on screen.
	 */
	public final void update(PlayerCharacter player) {
		this.facingRight = player.posX > this.posX;
		if(this.kind == 4 && Math.abs(player.posX - this.posX) > 20) {
			this.posX += this.facingRight ? 1 : -1;
		}

		this.place();
		if(++this.cooldown < 50 || this.posX + 30 > GameCanvas.screenWidth) {
			return;
		}

		this.cooldown = 0;
		if(this.kind == 3) {
			GrenadeShot grenade = new GrenadeShot(this.grenadeSheet, false, this.facingRight);
			grenade.x = this.posX + 11;
			grenade.y = this.groundY + 10;
			ObjectPools.enemyGrenades.addElement(grenade);
		}
		else if(this.kind == 4) {
			// The knife reaches the player's body; SpriteRegistry.inRange is the same reach the other way.
			if(player.posY >= this.groundY + 15 && Math.abs(player.posX - this.posX) < 25) {
				player.setState(8);
			}
		}
		else {
			Bullet bullet = new Bullet(this.bulletSheet);
			bullet.playerOwned = false;
			bullet.kind = this.kind;
			bullet.stepX = 8;
			bullet.moveMode = this.facingRight ? 4 : 3;
			bullet.x = this.facingRight ? this.posX + 30 : this.posX - bullet.width;
			// Kind 2 squats and shoots low, under a jump; the others shoot at chest height, over a squat.
			bullet.y = this.groundY + (this.kind == 2 ? 52 : 25);
			(this.kind == 0 ? ObjectPools.enemyBullets : ObjectPools.enemyShells).addElement(bullet);
		}
	}

	public final void retreat() {
		this.posX -= 8;
		this.place();
	}

	public final void removeIfOffscreen() {
		if(this.posX > -30) {
			return;
		}

		Soldier.listOf(this.kind).removeElement(this);
		SpriteRegistry.dead.removeElement(this);
	}

	/**
	 * A dead soldier blinks, counting deathTimer, until SpriteRegistry.purgeExpired drops it.
	 */
	public final void render(Graphics g, int tick) {
		if(this.state == 16 && (++this.deathTimer & 1) == 0) {
			return;
		}

		this.anims[this.kind].drawMaybeMirrored(g, tick, this.facingRight);
	}
}
