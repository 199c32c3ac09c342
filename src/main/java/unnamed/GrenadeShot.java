/*
 * Moves a thrown grenade at a fixed horizontal speed and along a stepped vertical arc, for either
 * the player (friendly) or an enemy. update advances the animation and shifts x by speed, then
 * rises through steps and falls back through them in reverse. Reaching y 249, an explicit explode
 * call, or leaving the screen removes the shot from the pool that friendly selects; the first two
 * also add an explosion overlay.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GrenadeShot extends SpriteAnimation {
    public boolean movesRight = true;
    public boolean friendly = false;
    public int speed = 0;
    // vertical step per frame along the throw arc
    public int[] steps = new int[]{16, 14, 12, 10, 8, 7, 6, 5, 4, 3, 2, 1, 0};
    public int stepIndex = 0;
    public boolean falling = false;

    /**
     * Friendly shots get a shorter 8-entry arc and speed 5, while enemy shots keep the 13-entry
     * table and speed 3.
     */
    private void configure(boolean friendly, boolean movesRight) {
        this.friendly = friendly;
        this.movesRight = movesRight;
        this.frameOrder = new int[] {0, 1, 2, 3, 4, 5};
        if (friendly) {
            this.steps = new int[] {15, 12, 9, 7, 5, 3, 1, 0};
            this.speed = 5;
        } else {
            this.speed = 3;
        }
    }

    public GrenadeShot(SpriteSheet spriteSheet, boolean friendly, boolean movesRight) {
        super(spriteSheet);
        this.configure(friendly, movesRight);
    }

    public final void update() {
        nextFrame();
        if (this.movesRight) {
            moveForward();
        } else {
            moveBackward();
        }
        if (this.falling) {
            // Falling walks the table backwards, so the descent mirrors the climb. Once index 0
            // has been used, the clamp keeps it there, and the shot drops 16 per frame (15 if
            // friendly) until it reaches the ground.
            fall();
            if (this.stepIndex <= 0) {
                this.stepIndex = 0;
                return;
            }
            return;
        }
        // Rising subtracts steps[stepIndex] and then advances the index. For the enemy table,
        // indices 0 to 11 lift 88 in total; at index 12, the last entry with value 0, falling
        // begins. The friendly table lifts 52 before turning.
        rise();
        if (this.stepIndex >= this.steps.length - 1) {
            this.stepIndex = this.steps.length - 1;
            this.falling = true;
        }
    }

    private void rise() {
        this.y -= this.steps[this.stepIndex];
        this.stepIndex++;
    }

    private void fall() {
        this.y += this.steps[this.stepIndex];
        this.stepIndex--;

        // explode on reaching the ground
        if (this.y >= 249) {
            Image image = ImageCache.loadImage("/res/player/grenadeexplosion.png");
            SpriteSheet explosionSheet = new SpriteSheet(image, 4, 1);
            OverlayManager.overlays.addElement(new Projectile(this.x - 15, this.y - 35, explosionSheet));

            if (this.friendly) {
                // Friendly grenades live in ObjectPools.playerGrenades and others in enemyGrenades;
                // every removal path uses this same split.
                ObjectPools.playerGrenades.removeElement(this);
            } else {
                ObjectPools.enemyGrenades.removeElement(this);
            }
        }
    }

    private void moveBackward() {
        this.x -= this.speed;
    }

    private void moveForward() {
        this.x += this.speed;
    }

    public final void removeIfOffScreen() {
        // The shot is removed without any explosion once x reaches the screen width or drops to
        // -10 or below.
        if (this.x >= GameCanvas.screenWidth || this.x <= -10) {
            if (this.friendly) {
                ObjectPools.playerGrenades.removeElement(this);
            } else {
                ObjectPools.enemyGrenades.removeElement(this);
            }
        }
    }

    public final void render(Graphics graphics, int frames) {
        draw(graphics, frames);
    }

    public static int getRadius() {
        // This is the same value for every shot, friendly or not.
        return 40;
    }

    public final void explode() {
        Image image = ImageCache.loadImage("/res/player/grenadeexplosion.png");
        SpriteSheet explosionSheet = new SpriteSheet(image, 4, 1);
        OverlayManager.overlays.addElement(new Projectile(this.x - 15, this.y - 35, explosionSheet));

        if (this.friendly) {
            ObjectPools.playerGrenades.removeElement(this);
            return;
        }

        ObjectPools.enemyGrenades.removeElement(this);
    }

    public final void dodge() {
        // The shot moves 8 to the left whatever its throw direction.
        this.x -= 8;
    }
}
