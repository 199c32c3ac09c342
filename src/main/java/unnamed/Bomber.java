/*
 * Drives a boss plane that shadows the player horizontally, bobs between two heights and drops
 * bombs, with a wing animation drawn over it. Each update steers toward controller.player.posX,
 * advances the dive/climb cycle, may spawn a Grenade into ObjectPools.bombs, and keeps the wing at
 * a fixed offset. takeDamage either flags a one-render hit flash or, at zero health, swaps the
 * plane for an explosion overlay and ends the player's bomber fight.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bomber extends SpriteAnimation {
    public int health = 1000;
    public boolean climbing = false;
    public boolean bombing = false;
    public boolean hit = false;
    public GameScreen controller = null;
    public Image flashImage = null;
    public SpriteAnimation wing = null;

    public Bomber(SpriteSheet spriteSheet, GameScreen gameScreen) {
        super(spriteSheet);
        this.controller = gameScreen;
        this.x = 38;
        this.y = -100;
        this.flashImage = ImageCache.loadImage("/res/balk/flashplane.png");
        Image image = ImageCache.loadImage("/res/balk/wing.png");
        SpriteSheet sheet = new SpriteSheet(image, 1, 3);
        this.wing = new SpriteAnimation(sheet);
        this.wing.x = this.x + 2;
        this.wing.y = this.y - 3;
    }

    public final void update() {
        // follow the player horizontally
        if (this.x + 45 < this.controller.player.posX) {
            moveRight();
        } else if (this.x + 25 > this.controller.player.posX) {
            moveLeft();
        }
        if (this.climbing) {
            climb();
        } else {
            dive();
        }
        if (this.bombing) {
            dropBomb();
        }

        this.wing.x = this.x + 2;
        this.wing.y = this.y - 3;
        this.wing.nextFrame();
    }

    private void moveRight() {
        this.x += 4;
    }

    private void moveLeft() {
        this.x -= 4;
    }

    private void dive() {
        // Starting from y = -100, 39 dives of 3 reach 17, which turns on climbing and bombing.
        // Bombing is never cleared, so from then on every update tries to drop a bomb.
        this.y += 3;
        if (this.y >= 15) {
            this.climbing = true;
            this.bombing = true;
        }
    }

    private void climb() {
        // Climbing from 17 takes four steps to reach 5, and then diving resumes, so after the
        // entry the plane bobs between 5 and 17.
        this.y -= 3;
        if (this.y <= 5) {
            this.climbing = false;
        }
    }

    private void dropBomb() {
        // only one bomb in the air at a time
        if (ObjectPools.bombs.size() < 1) {
            Image image = ImageCache.loadImage("/res/balk/bomb.png");
            SpriteSheet spriteSheet = new SpriteSheet(image, 4, 1);
            Grenade projectile = new Grenade(spriteSheet, this.x + 45, this.y + 35);
            ObjectPools.bombs.addElement(projectile);
        }
    }

    public final void takeDamage(int damage) {
        // A hit that leaves health above zero only sets hit. The killing hit skips that flag and
        // goes straight to explode.
        this.health -= damage;
        if (this.health <= 0) {
            explode();
        } else {
            this.hit = true;
        }
    }

    private void explode() {
        Image image = ImageCache.loadImage("/res/player/grenadeexplosion.png");
        SpriteSheet sheet = new SpriteSheet(image, 4, 1);
        Projectile effect = new Projectile(this.x + 25, this.y + 25, sheet);
        this.controller.player.bomberFight = false;
        this.controller.player.bomberFightSet = 0;
        effect.alive = true;
        OverlayManager.overlays.addElement(effect);
        // The plane leaves the bombers pool, and only the explosion effect remains.
        ObjectPools.bombers.removeElement(this);
    }

    public final void render(Graphics graphics, int frames) {
        this.wing.draw(graphics, frames);
        // The flash image replaces the plane body for exactly one render, because hit is cleared
        // here. Anchor 20 is TOP|LEFT, the same corner the plane is drawn from.
        if (this.hit) {
            graphics.drawImage(this.flashImage, this.x, this.y, 20);
            this.hit = false;
        } else {
            draw(graphics, frames);
        }
    }
}
