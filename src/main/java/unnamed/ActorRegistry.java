package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Static lists: obstacles in enemies and bonus items in effects. Each method works on both lists
 * in the same order.
 */
public final class ActorRegistry {

    public static Vector enemies = new Vector();

    public static Vector effects = new Vector();

    /**
     * Effects paint after obstacles, so they appear above them.
     */
    public static void paintAll(Graphics g, int tick) {
        Enumeration en = enemies.elements();
        while (en.hasMoreElements()) {
            ((Obstacle) en.nextElement()).draw2(g, tick);
        }
        en = effects.elements();
        while (en.hasMoreElements()) {
            ((BonusItem) en.nextElement()).draw(g, tick);
        }
    }

    public static void updateAll() {
        Enumeration en = enemies.elements();
        while (en.hasMoreElements()) {
            ((Obstacle) en.nextElement()).slide();
        }
        en = effects.elements();
        while (en.hasMoreElements()) {
            ((BonusItem) en.nextElement()).drift();
        }
    }

    public static void tickAll() {
        Enumeration en = enemies.elements();
        while (en.hasMoreElements()) {
            ((Obstacle) en.nextElement()).checkOffscreen();
        }
        en = effects.elements();
        while (en.hasMoreElements()) {
            ((BonusItem) en.nextElement()).checkOffscreen();
        }
    }

    /**
     * Only effects are bound to the screen. Obstacles are left out.
     */
    public static void bindAll(GameScreen screen) {
        Enumeration en = effects.elements();
        while (en.hasMoreElements()) {
            ((BonusItem) en.nextElement()).applyEffect(screen);
        }
    }

    /**
     * Empties both lists. SpriteRegistry.clearAll does not touch them.
     */
    public static void clearAll() {
        enemies.removeAllElements();
        effects.removeAllElements();
    }
}
