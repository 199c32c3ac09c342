/*
 * Keeps live soldiers in five static lists (enemies, items, bullets, traps, walls) and killed ones
 * in dead, and runs each game pass over them in one fixed order. updateAll, scrollAll,
 * removeOffscreen and paintAll walk the lists in turn, and only updateAll skips dead. hitSoldier
 * and checkCollision each kill at most one soldier, set its state to 16 and move it from its list
 * into dead, where purgeExpired drops it once its deathTimer passes 9. checkCollision also tests
 * the player against ActorRegistry.obstacles.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteRegistry {

    /**
     * Each list holds Soldier objects; every loop casts its elements to Soldier whatever the list
     * is called.
     */
    public static Vector enemies = new Vector();

    public static Vector bullets = new Vector();

    public static Vector items = new Vector();

    public static Vector traps = new Vector();

    public static Vector walls = new Vector();

    /**
     * Soldiers killed by hitSoldier or checkCollision stay here, still scrolled, painted and
     * removed offscreen, until purgeExpired drops them.
     */
    public static Vector dead = new Vector();

    public static void purgeExpired() {
        // From the end, so a removal does not shift the soldiers still to be tested.
        for (int i = dead.size() - 1; i >= 0; i--) {
            Soldier soldier = (Soldier) dead.elementAt(i);
            // A soldier stays while deathTimer is 9 or less and is removed from 10 upward.
            if (soldier.deathTimer > 9) {
                dead.removeElement(soldier);
            }
        }
    }

    /**
     * Dead soldiers are not updated here, but they are still removed, scrolled and painted below.
     */
    public static void updateAll(PlayerCharacter player) {
        // The lists are walked as enemies, items, bullets, traps, walls, the same order every pass
        // uses.
        Enumeration en = enemies.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).update(player);
        }
        en = items.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).update(player);
        }
        en = bullets.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).update(player);
        }
        en = traps.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).update(player);
        }
        en = walls.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).update(player);
        }
    }

    /**
     * Calls each soldier's removeIfOffscreen across all six lists, dead included.
     */
    public static void removeOffscreen() {
        Enumeration en = enemies.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).removeIfOffscreen();
        }
        en = items.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).removeIfOffscreen();
        }
        en = bullets.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).removeIfOffscreen();
        }
        en = traps.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).removeIfOffscreen();
        }
        en = walls.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).removeIfOffscreen();
        }
        en = dead.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).removeIfOffscreen();
        }
    }

    public static void scrollAll() {
        Enumeration en = enemies.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).retreat();
        }
        en = items.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).retreat();
        }
        en = bullets.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).retreat();
        }
        en = traps.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).retreat();
        }
        en = walls.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).retreat();
        }
        en = dead.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).retreat();
        }
    }

    /**
     * Drawing happens in list order, so later lists paint over earlier ones and dead soldiers are
     * drawn last.
     */
    public static void paintAll(Graphics g, int tick) {
        Enumeration en = enemies.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).render(g, tick);
        }
        en = items.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).render(g, tick);
        }
        en = bullets.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).render(g, tick);
        }
        en = traps.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).render(g, tick);
        }
        en = walls.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).render(g, tick);
        }
        en = dead.elements();
        while (en.hasMoreElements()) {
            ((Soldier) en.nextElement()).render(g, tick);
        }
    }

    /**
     * Each list is tested with a different animation of its soldiers against collector: standAnim
     * for enemies, fireAnim for items, squatAnim for bullets, giveupAnim for traps and knifeAnim
     * for walls. The lists are tried in that order and the first overlap ends the search, so at
     * most one soldier dies per call; the return value says whether one did.
     */
    public static boolean hitSoldier(SpriteAnimation collector) {
        Enumeration en;
        boolean collected = false;
        en = enemies.elements();
        while (en.hasMoreElements()) {
            Soldier soldier = (Soldier) en.nextElement();
            // The assignment both records the result and tests it; an overlapping soldier gets
            // state 16 and moves to dead.
            if (collected = soldier.standAnim.overlaps(collector, false)) {
                soldier.state = 16;
                dead.addElement(soldier);
                enemies.removeElement(soldier);
                // The break comes right after removeElement, so the enumeration is not advanced
                // over a Vector that has just changed.
                break;
            }
        }
        // Later lists are searched only while nothing has been collected.
        if (!collected) {
            en = items.elements();
            while (en.hasMoreElements()) {
                Soldier soldier = (Soldier) en.nextElement();
                if (collected = soldier.fireAnim.overlaps(collector, false)) {
                    soldier.state = 16;
                    dead.addElement(soldier);
                    items.removeElement(soldier);
                    break;
                }
            }
        }
        if (!collected) {
            en = bullets.elements();
            while (en.hasMoreElements()) {
                Soldier soldier = (Soldier) en.nextElement();
                if (collected = soldier.squatAnim.overlaps(collector, false)) {
                    soldier.state = 16;
                    dead.addElement(soldier);
                    bullets.removeElement(soldier);
                    break;
                }
            }
        }
        if (!collected) {
            en = traps.elements();
            while (en.hasMoreElements()) {
                Soldier soldier = (Soldier) en.nextElement();
                if (collected = soldier.giveupAnim.overlaps(collector, false)) {
                    soldier.state = 16;
                    dead.addElement(soldier);
                    traps.removeElement(soldier);
                    break;
                }
            }
        }
        if (!collected) {
            en = walls.elements();
            while (en.hasMoreElements()) {
                Soldier soldier = (Soldier) en.nextElement();
                if (collected = soldier.knifeAnim.overlaps(collector, false)) {
                    soldier.state = 16;
                    dead.addElement(soldier);
                    walls.removeElement(soldier);
                    break;
                }
            }
        }
        return collected;
    }

    /**
     * Empties all six lists, live and dead alike.
     */
    public static void clearAll() {
        enemies.removeAllElements();
        items.removeAllElements();
        bullets.removeAllElements();
        traps.removeAllElements();
        walls.removeAllElements();
        dead.removeAllElements();
    }

    /**
     * True when player.posY lies from groundY + 15 to groundY + 30 and the soldier is 1 to 49
     * pixels ahead in the facing direction. For example, with groundY 100, posY 120, player posX
     * 10 facing right and soldier posX 40, the gap is 30, so it counts; a soldier at the same x or
     * behind never counts.
     */
    private static boolean inRange(PlayerCharacter player, Soldier soldier) {
        boolean hit = false;
        if (player.posY <= soldier.groundY + 20 + 10 && player.posY >= soldier.groundY + 20 - 5) {
            if (player.facingRight) {
                if (soldier.posX - player.posX < 50 && soldier.posX - player.posX > 0) {
                    hit = true;
                }
            } else if (player.posX - soldier.posX < 50 && player.posX - soldier.posX > 0) {
                hit = true;
            }
        }
        return hit;
    }

    /**
     * Works like hitSoldier but uses inRange and also sets player.state to 9 for the one soldier
     * killed. The obstacle loop runs afterwards every time, even after a soldier hit, and may hit
     * several obstacles; the result is true if any soldier or obstacle was hit.
     */
    public static boolean checkCollision(PlayerCharacter player) {
        boolean hit = false;
        Enumeration en = enemies.elements();
        while (en.hasMoreElements()) {
            Soldier soldier = (Soldier) en.nextElement();
            if (!(hit = inRange(player, soldier))) continue;
            player.state = 9;
            soldier.state = 16;
            dead.addElement(soldier);
            enemies.removeElement(soldier);
            break;
        }
        if (!hit) {
            en = items.elements();
            while (en.hasMoreElements()) {
                Soldier soldier = (Soldier) en.nextElement();
                if (!(hit = inRange(player, soldier))) continue;
                player.state = 9;
                soldier.state = 16;
                dead.addElement(soldier);
                items.removeElement(soldier);
                break;
            }
        }
        if (!hit) {
            en = bullets.elements();
            while (en.hasMoreElements()) {
                Soldier soldier = (Soldier) en.nextElement();
                if (!(hit = inRange(player, soldier))) continue;
                player.state = 9;
                soldier.state = 16;
                dead.addElement(soldier);
                bullets.removeElement(soldier);
                break;
            }
        }
        if (!hit) {
            en = traps.elements();
            while (en.hasMoreElements()) {
                Soldier soldier = (Soldier) en.nextElement();
                if (!(hit = inRange(player, soldier))) continue;
                player.state = 9;
                soldier.state = 16;
                dead.addElement(soldier);
                traps.removeElement(soldier);
                break;
            }
        }
        if (!hit) {
            en = walls.elements();
            while (en.hasMoreElements()) {
                Soldier soldier = (Soldier) en.nextElement();
                if (!(hit = inRange(player, soldier))) continue;
                player.state = 9;
                soldier.state = 16;
                dead.addElement(soldier);
                walls.removeElement(soldier);
                break;
            }
        }
        // This loop does not stop at the first hit and goes through every obstacle.
        en = ActorRegistry.obstacles.elements();
        while (en.hasMoreElements()) {
            Obstacle obstacle = (Obstacle) en.nextElement();
            // Obstacles of type 4 and 6 are never tested here.
            if (obstacle.type == 4 || obstacle.type == 6) continue;
            if (!player.tryHit(obstacle)) continue;
            hit = true;
            // A landed player gets knifeHeld and state 3 and the obstacle takes no damage;
            // otherwise the obstacle takes 30 damage and player.state becomes 9. Each hit
            // overwrites player.state, so the last obstacle hit decides it.
            if (player.landed) {
                player.knifeHeld = true;
                player.state = 3;
                continue;
            }
            obstacle.takeDamage(30);
            player.state = 9;
        }
        return hit;
    }
}
