package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// central registry of the game's object pools
public final class ObjectPools {

    /**
     * Shared static pools that each hold one element type, matching the casts below. The bullet
     * pools hold Bullet; the grenade pools hold GrenadeShot; mines hold Mine; bombs hold Grenade;
     * bombers hold Bomber. Any other type throws ClassCastException during a
     * walk. Walks use Vector enumerations, which are not fail-fast. If a call removes its own
     * element from the pool mid-walk, the following element may be skipped that frame.
     */
    public static Vector playerBullets  = new Vector ( );
    public static Vector enemyBullets   = new Vector ( );
    public static Vector playerGrenades = new Vector ( );
    public static Vector enemyGrenades  = new Vector ( );
    public static Vector enemyShells    = new Vector ( );
    public static Vector mines          = new Vector ( );
    public static Vector bombs          = new Vector ( );
    public static Vector bombers        = new Vector ( );

    // runs the bounds check of every pool except bombs and bombers
    public static void removeOffscreen() {
        Enumeration enumeration1 = enemyBullets.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).checkBounds();
        }
        
        enumeration1 = playerBullets.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).checkBounds();
        }

        enumeration1 = enemyGrenades.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot;
            (GrenadeShot = (GrenadeShot)enumeration1.nextElement()).removeIfOffScreen();
        }
        
        enumeration1 = playerGrenades.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot;
            (GrenadeShot = (GrenadeShot)enumeration1.nextElement()).removeIfOffScreen();
        }
        
        enumeration1 = enemyShells.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet2;
            (bullet2 = (Bullet)enumeration1.nextElement()).checkBounds();
        }

        enumeration1 = mines.elements();

        while (enumeration1.hasMoreElements()) {
            Mine mine1;
            (mine1 = (Mine)enumeration1.nextElement()).removeIfOffscreen();
        }
    }
    
    // advances all bombers
    public static void tickBombers() {
        Enumeration enumeration1 = bombers.elements();

        while (enumeration1.hasMoreElements()) {
            Bomber bomber;
            (bomber = (Bomber)enumeration1.nextElement()).update();
        }
    }

    // advances all bombs
    public static void tickBombs() {
        Enumeration enumeration1 = bombs.elements();

        while (enumeration1.hasMoreElements()) {
            Grenade grenade1;
            (grenade1 = (Grenade)enumeration1.nextElement()).advance();
        }
    }

    // advances all pickup mines
    public static void tickMines() {
        Enumeration enumeration1 = mines.elements();

        while (enumeration1.hasMoreElements()) {
            Mine mine1;
            (mine1 = (Mine)enumeration1.nextElement()).advance();
        }
    }

    // advances all enemy shells
    public static void tickEnemyShells() {
        Enumeration enumeration1 = enemyShells.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).move();
        }
    }

    // advances all enemy bullets
    public static void tickEnemyBullets() {
        Enumeration enumeration1 = enemyBullets.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).move();
        }
    }

    // advances all player bullets
    public static void tickPlayerBullets() {
        Enumeration enumeration1 = playerBullets.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).move();
        }
    }
   
    // updates all enemy grenades
    public static void tickEnemyGrenades() {
        Enumeration enumeration1 = enemyGrenades.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1;
            (GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).update();
        }
    }

    // updates all player grenades
    public static void tickPlayerGrenades() {
        Enumeration enumeration1 = playerGrenades.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1;
            (GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).update();
        }
    }

    // scrolls enemy bullets, grenades, enemy shells and mines with the world
    public static void scrollAll() {
        Enumeration enumeration1 = enemyBullets.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).advance();
        }
        
        enumeration1 = enemyGrenades.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1;
            (GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).dodge();
        }
        
        enumeration1 = playerGrenades.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1;
            (GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).dodge();
        }
        
        enumeration1 = enemyShells.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet2;
            (bullet2 = (Bullet)enumeration1.nextElement()).advance();
        }

        enumeration1 = mines.elements();

        while (enumeration1.hasMoreElements()) {
            Mine mine1;
            (mine1 = (Mine)enumeration1.nextElement()).retreat();
        }
    }

    // paints all pool objects in z-order: bullets, grenades, enemy shells, mines, bombs, bombers
    public static void paintAll(Graphics graphics1, int i) {
	// Pools painted later draw over earlier ones, so bombers end up on top. The same i is passed
	// to every draw.
	Enumeration enumeration1 = enemyBullets.elements();

	while (enumeration1.hasMoreElements()) {
		Bullet bullet1;
		(bullet1 = (Bullet)enumeration1.nextElement()).draw3(graphics1, i);
	}

    enumeration1 = playerBullets.elements();

    while (enumeration1.hasMoreElements()) {
        Bullet bullet1;
        (bullet1 = (Bullet)enumeration1.nextElement()).draw3(graphics1, i);
    }
    
    enumeration1 = enemyGrenades.elements();

	while (enumeration1.hasMoreElements()) {
		GrenadeShot GrenadeShot1;
		(GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).render(graphics1, i);
	}

    enumeration1 = playerGrenades.elements();

	while (enumeration1.hasMoreElements()) {
		GrenadeShot GrenadeShot1;
		(GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).render(graphics1, i);
	}
    
    enumeration1 = enemyShells.elements();

	while (enumeration1.hasMoreElements()) {
		Bullet bullet2;
		(bullet2 = (Bullet)enumeration1.nextElement()).draw3(graphics1, i);
	}

    enumeration1 = mines.elements();

	while (enumeration1.hasMoreElements()) {
		Mine mine1;
		(mine1 = (Mine)enumeration1.nextElement()).draw(graphics1, i);
	}
    
    enumeration1 = bombs.elements();

	while (enumeration1.hasMoreElements()) {
		Grenade grenade1;
		(grenade1 = (Grenade)enumeration1.nextElement()).draw(graphics1, i);
	}

    enumeration1 = bombers.elements();

	while (enumeration1.hasMoreElements()) {
		Bomber bomber;
		(bomber = (Bomber)enumeration1.nextElement()).render(graphics1, i);
	}
    }
    
    // tests all bombs against the player and explodes hits
    public static void resolveBombs(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = bombs.elements();
        while (enumeration1.hasMoreElements()) {
            Grenade grenade1 = (Grenade)enumeration1.nextElement();
            boolean flag = false;
            // The player's state is set before the bomb explodes.
            if ( flag = playerCharacter1.tryHit(grenade1) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                grenade1.explode();
        }
    }

    // tests all pickup mines against player and explodes the hit mine
    public static void resolveMines(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = mines.elements();
        while (enumeration1.hasMoreElements()) {
            Mine mine1 = (Mine)enumeration1.nextElement();
            boolean flag = false;
            if ( flag = playerCharacter1.tryHit(mine1) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                mine1.explode();
        }
    }

    // tests all enemy shells against player and explodes the hit shell
    public static void resolveEnemyShells(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = enemyShells.elements();
        while (enumeration1.hasMoreElements()) {
            Bullet bullet1 = (Bullet)enumeration1.nextElement();
            boolean flag = false;
            if ( flag = playerCharacter1.tryHit(bullet1) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                bullet1.spawnExplosion();
        }
    }
    
    // tests all enemy grenades against obstacles and player; only a player hit changes the player's state
    public static void resolveEnemyGrenades(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = enemyGrenades.elements();
        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1 = (GrenadeShot)enumeration1.nextElement();
            boolean flag = false;
            // Only falling shots are tested against obstacles, with 0 damage. A shot that hit an
            // obstacle is never tested against the player, and either kind of hit explodes it.
            if ( GrenadeShot1.falling ) {
                flag = hitAnyObstacle ( GrenadeShot1, 0 );
            }
            if ( !flag && ( flag = playerCharacter1.tryHit(GrenadeShot1) ) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                GrenadeShot1.explode();
        }
    }

    // tests all enemy bullets against obstacles and player; only a player hit changes the player's state
    public static void resolveEnemyBullets(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = enemyBullets.elements();
        while (enumeration1.hasMoreElements()) {
            Bullet bullet1 = (Bullet)enumeration1.nextElement();
            boolean flag = false;
            // Obstacles take 0 damage here but still stop the bullet. The player is tested only when
            // no obstacle was hit.
            if ( !( flag = hitObstacles ( bullet1, 0 ) ) && ( flag = playerCharacter1.tryHit(bullet1) ) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                bullet1.spawnExplosion();
        }
    }
    
    // removes all objects from every pool
    public static void clearAll() {
        // Only these pools are emptied; ActorRegistry.obstacles is left as is.
        enemyBullets.removeAllElements();
        playerBullets.removeAllElements();
        enemyGrenades.removeAllElements();
        playerGrenades.removeAllElements();
        enemyShells.removeAllElements();
        mines.removeAllElements();
        bombs.removeAllElements();
        bombers.removeAllElements();
    }

    // tests all player bullets against obstacles, bombers, and soldiers
    public static void resolvePlayerBullets() {
        Enumeration enumeration1 = playerBullets.elements();
        while (enumeration1.hasMoreElements()) {
            Bullet bullet1 = (Bullet)enumeration1.nextElement();
            // Checks run in a fixed order: obstacles, then bombers, then soldiers. The first
            // hit ends the chain, and the bullet's own damage is used for both damage checks.
            int i = bullet1.getDamage();
            boolean flag;
            if ( !( flag = hitObstacles ( bullet1, i ) ) ) {
                flag = hitBombers ( bullet1, i );
            }
            if ( !flag ) {
                flag = SpriteRegistry.hitSoldier ( bullet1 );
            }
            if ( flag )
                bullet1.spawnExplosion();
        }
    }

    // tests all player grenades against obstacles and soldiers
    public static void resolvePlayerGrenades() {
        Enumeration enumeration1 = playerGrenades.elements();
        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1 = (GrenadeShot)enumeration1.nextElement();
            // Called on the class, so every player grenade deals the same damage.
            int i = GrenadeShot.getRadius();
            boolean flag = false;
            if ( GrenadeShot1.falling ) {
                flag = hitAnyObstacle ( GrenadeShot1, i );
            }
            if ( !flag ) {
                flag = SpriteRegistry.hitSoldier ( GrenadeShot1 );
            }
            if ( flag )
                GrenadeShot1.explode();
        }
    }

    // tests a single sprite against obstacles other than types 4 and 6, returns true on first hit
    private static boolean hitObstacles(SpriteAnimation spriteComp1, int i) {
        boolean flag = false;
        Enumeration enumeration1 = ActorRegistry.obstacles.elements();
        while (enumeration1.hasMoreElements()) {
            Obstacle obstacle1;
            // Types 4 and 6 are skipped entirely: they neither take damage nor stop the sprite. At
            // most one obstacle is damaged per call.
            if ((obstacle1 = (Obstacle)enumeration1.nextElement()).type != 4 && obstacle1.type != 6 && obstacle1.overlaps(spriteComp1, false)) {
                obstacle1.takeDamage(i);
                flag = true;
                break;
            }
        }
        return flag;
    }

    // tests a single sprite against all obstacles, returns true on first hit; types 4 and 6 take no damage
    private static boolean hitAnyObstacle(SpriteAnimation spriteComp1, int i) {
        boolean flag = false;
        Enumeration enumeration1 = ActorRegistry.obstacles.elements();
        while (enumeration1.hasMoreElements()) {
            Obstacle obstacle1;
            if ((obstacle1 = (Obstacle)enumeration1.nextElement()).overlaps(spriteComp1, false)) {
                // Unlike hitObstacles, types 4 and 6 still absorb the sprite here, but take no
                // damage.
                if (obstacle1.type != 4 && obstacle1.type != 6) {
                    obstacle1.takeDamage(i);
                }
                flag = true;
                break;
            }
        }
        return flag;
    }

    // tests a single sprite against all bombers
    private static boolean hitBombers(SpriteAnimation spriteComp1, int i) {
        boolean flag = false;
        Enumeration enumeration1 = bombers.elements();
        while (enumeration1.hasMoreElements()) {
            Bomber bomber1;
            // Only the first overlapping bomber is damaged.
            if ((bomber1 = (Bomber)enumeration1.nextElement()).overlaps(spriteComp1, false)) {
                bomber1.takeDamage(i);
                flag = true;
                break;
            }
        }
        return flag;
    }
}
