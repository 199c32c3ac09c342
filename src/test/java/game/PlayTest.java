/*
 * Plays runs with simulated keys and checks the player, level and actor pools along the way. The
 * tests share one game in name order. Test a starts a run, b to d continue it until it is lost,
 * and e starts a fresh run set to its last stage. advanceUntil walks right and jumps over blockers
 * until a condition holds. It fails after 15 seconds. ResultTest reuses it and startRun to reach a
 * won run.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ActorRegistry;
import unnamed.BonusItem;
import unnamed.Bullet;
import unnamed.GameCanvas;
import unnamed.GameScreen;
import unnamed.Level;
import unnamed.ObjectPools;
import unnamed.Obstacle;
import unnamed.PlayerCharacter;
import unnamed.Soldier;
import unnamed.SpriteRegistry;

/** Runs started from the main menu's first row and played with keys, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends GameHost {
	/**
	 * Key code for right, passed to hold and keyPressed; the digit keys '4' and '6' also move the
	 * player and are used on their own.
	 */
	static final int RIGHT = -4;

	/**
	 * Opens the main menu only while no menu cursor exists yet, then requires the cursor on the
	 * first row so that '5' starts a run.
	 */
	static void startRun() {
		if (game.menuCursor == null) {
			toMainMenu(false);
		}
		assertEquals(0, game.menuCursor.frame);
		press('5');
		await("play begins", 5000, () -> GameScreen.state == 1);
	}

	/** Walks right, jumping over what blocks the way, until the condition holds. */
	static void advanceUntil(String what, Condition condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(what);
			}
			// Jumps with '3' only when the way is blocked and the player stands on ground;
			// otherwise walks right in 100 ms steps, so a jump already in the air is not pressed
			// again.
			if (!game.player.pathClear && game.player.landed) {
				press('3');
			} else {
				hold(RIGHT, 100);
			}
		}
	}

	@Test
	public void a_walkScrollJumpShootAndThrow() {
		startRun();
		assertEquals(3, game.mode);
		// Walking right for 1.2 s must carry the player past x 50 and also scroll the level
		// forward.
		hold(RIGHT, 1200);
		assertTrue(game.player.posX > 50);
		assertTrue(game.level.distance > 0);
		int x = game.player.posX;
		hold('4', 300);
		assertTrue(game.player.posX < x);
		press('3');
		assertFalse(game.player.landed);
		await("the jump lands", 2000, () -> game.player.landed);
		// After landing, posY is back at GROUND - 40 and powerTimer reads 10.
		assertEquals(Level.GROUND - 40, game.player.posY);
		assertEquals(10, game.player.powerTimer);
		// '9' takes ammo to 9 at once, while powerTimer, named here as the HUD counter, reaches 9
		// only on a later update.
		press('9');
		assertEquals(9, game.player.ammo);
		await("the HUD counter follows", 1000, () -> game.player.powerTimer == 9);
		press('2');
		// '2' fires a bullet whose moveMode is 5, read from the newest entry in the player bullet
		// pool.
		assertEquals(5, ((Bullet) ObjectPools.playerBullets.lastElement()).moveMode);
	}

	@Test
	public void b_obstacleStopsTheWalkAndDropsItsBonus() {
		display().keyPressed(RIGHT);
		// Walking until pathClear turns false finds the first blocker, which must be an obstacle
		// of type 1.
		await("a cask blocks the way", 8000, () -> !game.player.pathClear);
		display().keyReleased(RIGHT);
		Obstacle cask = (Obstacle) ActorRegistry.obstacles.firstElement();
		assertEquals(1, cask.type);
		// The player stops at least 30 pixels left of the cask's x, and pressing '6' does not push
		// through.
		assertTrue(game.player.posX + " " + cask.x, game.player.posX + 30 <= cask.x);
		hold('6', 300);
		assertTrue(game.player.posX + 30 <= cask.x);
		// A short step back and forward again leaves the player facing the cask before '5' is
		// pressed up to 40 times to destroy it.
		hold('4', 200);
		hold('6', 30);
		for (int i = 0; i < 40 && ActorRegistry.obstacles.contains(cask); i++) {
			press('5');
		}
		assertFalse(ActorRegistry.obstacles.contains(cask));
		BonusItem bonus = (BonusItem) ActorRegistry.bonuses.firstElement();
		int score = PlayerCharacter.score;
		display().keyPressed(RIGHT);
		await("the bonus is collected", 5000, () -> ActorRegistry.bonuses.isEmpty());
		display().keyReleased(RIGHT);
		// The dropped bonus is either kind 9, which brings ammo to 39, or raises the score; the
		// score's ones digit then shows in scoreDigits[6].
		if (bonus.kind == 9) {
			assertEquals(39, game.player.ammo);
		} else {
			assertTrue(PlayerCharacter.score > score);
			assertEquals(PlayerCharacter.score % 10, game.scoreDigits[6]);
		}
	}

	@Test
	public void c_aShootASoldier() {
		// Waits for the first enemy to come within x 200, then fires up to 40 times; exactly one
		// body must end up in the dead list.
		advanceUntil("a soldier comes", () -> !SpriteRegistry.enemies.isEmpty()
				&& ((Soldier) SpriteRegistry.enemies.firstElement()).posX < 200);
		for (int i = 0; i < 40 && !SpriteRegistry.enemies.isEmpty(); i++) {
			press('5');
		}
		assertTrue(SpriteRegistry.enemies.isEmpty());
		assertEquals(1, SpriteRegistry.dead.size());
	}

	@Test
	public void c_knifeStrikesASoldierCloseAhead() {
		// Waits until a soldier in items is less than 50 pixels ahead while the player stands on
		// ground, so '5' strikes instead of shooting.
		advanceUntil("a soldier is close ahead", () -> !SpriteRegistry.items.isEmpty() && game.player.posY == Level.GROUND - 40
				&& ((Soldier) SpriteRegistry.items.firstElement()).posX - game.player.posX < 50);
		assertTrue(((Soldier) SpriteRegistry.items.firstElement()).posX > game.player.posX);
		display().keyPressed('5');
		// State 9 marks the strike until the next 100 ms tick, 3 with an obstacle in reach too; a shot
		// would set 6.
		boolean struck = false;
		// The state is polled, yielding between reads, for up to 150 ms after the press, so the
		// short-lived strike state is not missed.
		for (long end = System.currentTimeMillis() + 150; !struck && System.currentTimeMillis() < end; Thread.yield()) {
			struck = game.player.state == 9 || game.player.state == 3;
		}
		display().keyReleased('5');
		assertTrue(struck);
		assertTrue(SpriteRegistry.items.isEmpty());
	}

	@Test
	public void d_hitsCostHealthThenALifeThenTheRun() {
		// With health at 20 and two lives, a few hits are enough to cost a life.
		game.player.health = 20;
		PlayerCharacter.lives = 2;
		advanceUntil("a hit costs a life", () -> PlayerCharacter.lives == 1);
		// The life lost brought health back to 100; a shot may have landed since.
		assertTrue(game.player.health > 20);
		game.player.health = 20;
		// With one life and health at 20 again, the next loss ends the run in mode 4, unwon, with
		// no name owed and with the pools cleared.
		advanceUntil("the last hit ends the run", () -> game.mode == 4);
		assertFalse(game.won);
		assertFalse(GameCanvas.nameEntryPending);
		assertTrue(ObjectPools.playerBullets.isEmpty() && SpriteRegistry.items.isEmpty());
		// '5' on the result screen returns to the main menu with the cursor on its first row.
		press('5');
		await("back to the main menu", 2000, () -> game.mode == 2 && game.menuCursor.visible);
		assertEquals(0, game.menuCursor.frame);
	}

	@Test
	public void e_bringingDownTheBomberWins() {
		startRun();
		assertEquals(5, PlayerCharacter.lives);
		// next is set to the last STAGE index and distance to one below that row's first value, so
		// the next steps reach the last stage, where the bomber appears.
		game.level.next = Level.STAGE.length - 1;
		game.level.distance = Level.STAGE[Level.STAGE.length - 1][0] - 1;
		advanceUntil("the bomber comes", () -> !ObjectPools.bombers.isEmpty());
		// Scrolling stops while the bomber is present.
		assertFalse(Level.scrollEnabled);
		// Fires with '2' in 30 ms holds, up to 600 times, until the run ends in mode 4 as a win.
		for (int i = 0; i < 600 && game.mode != 4; i++) {
			hold('2', 30);
		}
		assertEquals(4, game.mode);
		assertTrue(game.won);
	}
}
