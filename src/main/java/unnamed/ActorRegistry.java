package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Static lists: obstacles and the bonus items they drop. Each method works on both lists
 * in the same order.
 */
public final class ActorRegistry {

    public static Vector obstacles = new Vector();

    public static Vector bonuses = new Vector();

    /**
     * Bonuses paint after obstacles, so they appear above them.
     */
    public static void paintAll(Graphics g, int tick) {
        Enumeration en = obstacles.elements();
        while (en.hasMoreElements()) {
            ((Obstacle) en.nextElement()).draw2(g, tick);
        }
        en = bonuses.elements();
        while (en.hasMoreElements()) {
            ((BonusItem) en.nextElement()).draw(g, tick);
        }
    }

    public static void scrollAll() {
        Enumeration en = obstacles.elements();
        while (en.hasMoreElements()) {
            ((Obstacle) en.nextElement()).slide();
        }
        en = bonuses.elements();
        while (en.hasMoreElements()) {
            ((BonusItem) en.nextElement()).drift();
        }
    }

    /**
     * removeOffscreen and collectBonuses run from the end of each list, as an item may remove
     * itself.
     */
    public static void removeOffscreen() {
        for (int i = obstacles.size() - 1; i >= 0; i--) {
            ((Obstacle) obstacles.elementAt(i)).checkOffscreen();
        }
        for (int i = bonuses.size() - 1; i >= 0; i--) {
            ((BonusItem) bonuses.elementAt(i)).checkOffscreen();
        }
    }

    /**
     * Only bonuses are bound to the screen. Obstacles are left out.
     */
    public static void collectBonuses(GameScreen screen) {
        for (int i = bonuses.size() - 1; i >= 0; i--) {
            ((BonusItem) bonuses.elementAt(i)).applyEffect(screen);
        }
    }

    /**
     * Empties both lists. SpriteRegistry.clearAll does not touch them.
     */
    public static void clearAll() {
        obstacles.removeAllElements();
        bonuses.removeAllElements();
    }
}
