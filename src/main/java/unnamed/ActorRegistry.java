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

    /**
     * tickAll and bindAll run from the end of each list, as an item may remove itself.
     */
    public static void tickAll() {
        for (int i = enemies.size() - 1; i >= 0; i--) {
            ((Obstacle) enemies.elementAt(i)).checkOffscreen();
        }
        for (int i = effects.size() - 1; i >= 0; i--) {
            ((BonusItem) effects.elementAt(i)).checkOffscreen();
        }
    }

    /**
     * Only effects are bound to the screen. Obstacles are left out.
     */
    public static void bindAll(GameScreen screen) {
        for (int i = effects.size() - 1; i >= 0; i--) {
            ((BonusItem) effects.elementAt(i)).applyEffect(screen);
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
