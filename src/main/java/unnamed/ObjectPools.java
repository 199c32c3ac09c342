package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// central registry of the game's object pools
public final class ObjectPools {

    /**
     * Shared static pools that each hold one element type, matching the casts below. players,
     * actors and effects hold Bullet; shots and enemies hold GrenadeShot; pickups hold Mine;
     * labels hold Grenade; overlays hold Bomber. Any other type throws ClassCastException during a
     * walk. Walks use Vector enumerations, which are not fail-fast. If a call removes its own
     * element from the pool mid-walk, the following element may be skipped that frame.
     */
    public static Vector actors   = new Vector ( );
    public static Vector players  = new Vector ( );
    public static Vector enemies  = new Vector ( );
    public static Vector shots    = new Vector ( );
    public static Vector effects  = new Vector ( );
    public static Vector pickups  = new Vector ( );
    public static Vector labels   = new Vector ( );
    public static Vector overlays = new Vector ( );

    // runs the bounds check of every pool except labels and overlays
    public static void update() {
        Enumeration enumeration1 = players.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).checkBounds();
        }
        
        enumeration1 = actors.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).checkBounds();
        }

        enumeration1 = shots.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot;
            (GrenadeShot = (GrenadeShot)enumeration1.nextElement()).removeIfOffScreen();
        }
        
        enumeration1 = enemies.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot;
            (GrenadeShot = (GrenadeShot)enumeration1.nextElement()).removeIfOffScreen();
        }
        
        enumeration1 = effects.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet2;
            (bullet2 = (Bullet)enumeration1.nextElement()).checkBounds();
        }

        enumeration1 = pickups.elements();

        while (enumeration1.hasMoreElements()) {
            Mine mine1;
            (mine1 = (Mine)enumeration1.nextElement()).removeIfOffscreen();
        }
    }
    
    // advances all overlay sprites
    public static void tickOverlays() {
        Enumeration enumeration1 = overlays.elements();

        while (enumeration1.hasMoreElements()) {
            Bomber bomber;
            (bomber = (Bomber)enumeration1.nextElement()).update();
        }
    }

    // advances all labels
    public static void tickLabels() {
        Enumeration enumeration1 = labels.elements();

        while (enumeration1.hasMoreElements()) {
            Grenade grenade1;
            (grenade1 = (Grenade)enumeration1.nextElement()).advance();
        }
    }

    // advances all pickup mines
    public static void tickPickups() {
        Enumeration enumeration1 = pickups.elements();

        while (enumeration1.hasMoreElements()) {
            Mine mine1;
            (mine1 = (Mine)enumeration1.nextElement()).advance();
        }
    }

    // advances all effect objects
    public static void tickEffects() {
        Enumeration enumeration1 = effects.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).move();
        }
    }

    // advances all player projectiles
    public static void tickPlayers() {
        Enumeration enumeration1 = players.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).move();
        }
    }

    // advances all actor projectiles
    public static void tickActors() {
        Enumeration enumeration1 = actors.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).move();
        }
    }
   
    // updates all shots
    public static void tickShots() {
        Enumeration enumeration1 = shots.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1;
            (GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).update();
        }
    }

    // updates all enemy shots
    public static void tickEnemies() {
        Enumeration enumeration1 = enemies.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1;
            (GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).update();
        }
    }

    // second per-frame pass over players, shots, enemies, effects and pickups
    public static void lateUpdate() {
        Enumeration enumeration1 = players.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet1;
            (bullet1 = (Bullet)enumeration1.nextElement()).advance();
        }
        
        enumeration1 = shots.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1;
            (GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).dodge();
        }
        
        enumeration1 = enemies.elements();

        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1;
            (GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).dodge();
        }
        
        enumeration1 = effects.elements();

        while (enumeration1.hasMoreElements()) {
            Bullet bullet2;
            (bullet2 = (Bullet)enumeration1.nextElement()).advance();
        }

        enumeration1 = pickups.elements();

        while (enumeration1.hasMoreElements()) {
            Mine mine1;
            (mine1 = (Mine)enumeration1.nextElement()).retreat();
        }
    }

    // paints all pool objects in z-order: players, actors, shots, enemies, effects, pickups, labels, overlays
    public static void paintAll(Graphics graphics1, int i) {
	// Pools painted later draw over earlier ones, so overlays end up on top. The same i is passed
	// to every draw.
	Enumeration enumeration1 = players.elements();

	while (enumeration1.hasMoreElements()) {
		Bullet bullet1;
		(bullet1 = (Bullet)enumeration1.nextElement()).draw3(graphics1, i);
	}

    enumeration1 = actors.elements();

    while (enumeration1.hasMoreElements()) {
        Bullet bullet1;
        (bullet1 = (Bullet)enumeration1.nextElement()).draw3(graphics1, i);
    }
    
    enumeration1 = shots.elements();

	while (enumeration1.hasMoreElements()) {
		GrenadeShot GrenadeShot1;
		(GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).render(graphics1, i);
	}

    enumeration1 = enemies.elements();

	while (enumeration1.hasMoreElements()) {
		GrenadeShot GrenadeShot1;
		(GrenadeShot1 = (GrenadeShot)enumeration1.nextElement()).render(graphics1, i);
	}
    
    enumeration1 = effects.elements();

	while (enumeration1.hasMoreElements()) {
		Bullet bullet2;
		(bullet2 = (Bullet)enumeration1.nextElement()).draw3(graphics1, i);
	}

    enumeration1 = pickups.elements();

	while (enumeration1.hasMoreElements()) {
		Mine mine1;
		(mine1 = (Mine)enumeration1.nextElement()).draw(graphics1, i);
	}
    
    enumeration1 = labels.elements();

	while (enumeration1.hasMoreElements()) {
		Grenade grenade1;
		(grenade1 = (Grenade)enumeration1.nextElement()).draw(graphics1, i);
	}

    enumeration1 = overlays.elements();

	while (enumeration1.hasMoreElements()) {
		Bomber bomber;
		(bomber = (Bomber)enumeration1.nextElement()).render(graphics1, i);
	}
    }
    
    // tests all labels against the player and explodes hits
    public static void resolveLabels(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = labels.elements();
        while (enumeration1.hasMoreElements()) {
            Grenade grenade1 = (Grenade)enumeration1.nextElement();
            int i = 0;
            boolean flag = false;
            // The player's state is set before the label explodes.
            if ( flag = playerCharacter1.tryHit(grenade1) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                grenade1.explode();
        }
    }

    // tests all pickup mines against player and explodes the hit mine
    public static void resolvePickups(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = pickups.elements();
        while (enumeration1.hasMoreElements()) {
            Mine mine1 = (Mine)enumeration1.nextElement();
            int i = 0;
            boolean flag = false;
            if ( flag = playerCharacter1.tryHit(mine1) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                mine1.explode();
        }
    }

    // tests all effect objects against player and explodes the hit object
    public static void resolveEffects(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = effects.elements();
        while (enumeration1.hasMoreElements()) {
            Bullet bullet1 = (Bullet)enumeration1.nextElement();
            int i = 0;
            boolean flag = false;
            if ( flag = playerCharacter1.tryHit(bullet1) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                bullet1.spawnExplosion();
        }
    }
    
    // tests all shots against enemies and player; only a player hit changes the player's state
    public static void resolveShots(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = shots.elements();
        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1 = (GrenadeShot)enumeration1.nextElement();
            boolean flag = false;
            // Only falling shots are tested against enemies, with 0 damage. A shot that hit an
            // enemy is never tested against the player, and either kind of hit explodes it.
            if ( GrenadeShot1.falling ) {
                flag = hitPlayers ( GrenadeShot1, 0 );
            }
            if ( !flag && ( flag = playerCharacter1.tryHit(GrenadeShot1) ) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                GrenadeShot1.explode();
        }
    }

    // tests all player bullets against enemies and player; only a player hit changes the player's state
    public static void resolvePlayers(PlayerCharacter playerCharacter1) {
        Enumeration enumeration1 = players.elements();
        while (enumeration1.hasMoreElements()) {
            Bullet bullet1 = (Bullet)enumeration1.nextElement();
            boolean flag = false;
            // Enemies take 0 damage here but still stop the bullet. The player is tested only when
            // no enemy was hit.
            if ( !( flag = hitActors ( bullet1, 0 ) ) && ( flag = playerCharacter1.tryHit(bullet1) ) ) {
                playerCharacter1.setState ( 8 );
            }
            if ( flag )
                bullet1.spawnExplosion();
        }
    }
    
    // removes all objects from every pool
    public static void clearAll() {
        // Only these pools are emptied; ActorRegistry.enemies is left as is.
        players.removeAllElements();
        actors.removeAllElements();
        shots.removeAllElements();
        enemies.removeAllElements();
        effects.removeAllElements();
        pickups.removeAllElements();
        labels.removeAllElements();
        overlays.removeAllElements();
    }

    // tests all actor bullets against enemies, overlays, and collectibles
    public static void resolveActors() {
        Enumeration enumeration1 = actors.elements();
        while (enumeration1.hasMoreElements()) {
            Bullet bullet1 = (Bullet)enumeration1.nextElement();
            // Checks run in a fixed order: enemies, then overlays, then collectibles. The first
            // hit ends the chain, and the bullet's own damage is used for both damage checks.
            int i = bullet1.getDamage();
            boolean flag;
            if ( !( flag = hitActors ( bullet1, i ) ) ) {
                flag = hitOverlays ( bullet1, i );
            }
            if ( !flag ) {
                flag = SpriteRegistry.tryCollect ( bullet1 );
            }
            if ( flag )
                bullet1.spawnExplosion();
        }
    }

    // tests all enemy shots against enemies and collectibles
    public static void resolveEnemies() {
        Enumeration enumeration1 = enemies.elements();
        while (enumeration1.hasMoreElements()) {
            GrenadeShot GrenadeShot1 = (GrenadeShot)enumeration1.nextElement();
            // Called on the class, so every enemy shot deals the same damage.
            int i = GrenadeShot.getRadius();
            boolean flag = false;
            if ( GrenadeShot1.falling ) {
                flag = hitPlayers ( GrenadeShot1, i );
            }
            if ( !flag ) {
                flag = SpriteRegistry.tryCollect ( GrenadeShot1 );
            }
            if ( flag )
                GrenadeShot1.explode();
        }
    }

    // tests a single sprite against live enemies other than types 4 and 6, returns true on first hit
    private static boolean hitActors(SpriteAnimation spriteComp1, int i) {
        boolean flag = false;
        Enumeration enumeration1 = ActorRegistry.enemies.elements();
        while (enumeration1.hasMoreElements()) {
            Obstacle obstacle1;
            // Types 4 and 6 are skipped entirely: they neither take damage nor stop the sprite. At
            // most one enemy is damaged per call.
            if ((obstacle1 = (Obstacle)enumeration1.nextElement()).type != 4 && obstacle1.type != 6 && obstacle1.overlaps(spriteComp1, false)) {
                obstacle1.takeDamage(i);
                flag = true;
                break;
            }
        }
        return flag;
    }

    // tests a single sprite against all live enemies, returns true on first hit; types 4 and 6 take no damage
    private static boolean hitPlayers(SpriteAnimation spriteComp1, int i) {
        boolean flag = false;
        Enumeration enumeration1 = ActorRegistry.enemies.elements();
        while (enumeration1.hasMoreElements()) {
            Obstacle obstacle1;
            if ((obstacle1 = (Obstacle)enumeration1.nextElement()).overlaps(spriteComp1, false)) {
                // Unlike hitActors, types 4 and 6 still absorb the sprite here, but take no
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

    // tests a single sprite against all overlays
    private static boolean hitOverlays(SpriteAnimation spriteComp1, int i) {
        boolean flag = false;
        Enumeration enumeration1 = overlays.elements();
        while (enumeration1.hasMoreElements()) {
            Bomber bomber1;
            // Only the first overlapping overlay is damaged.
            if ((bomber1 = (Bomber)enumeration1.nextElement()).overlaps(spriteComp1, false)) {
                bomber1.takeDamage(i);
                flag = true;
                break;
            }
        }
        return flag;
    }
}
