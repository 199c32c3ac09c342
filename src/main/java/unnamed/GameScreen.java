/*
 * Runs the play screen. startRun arms periodic timers on the default sprite with indices 10 (20
 * ms) and 11 (100 ms), plus 12 (50 ms) on the first run only. processCommand handles commands with
 * those same numbers, performing loading and the two world update rates. The static state gates
 * which update, key and paint paths act. walkRight moves the player until x 50 and then scrolls
 * the level and every registry together instead.
 */
package unnamed;

import game.DXMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * state is static and shared by all handlers: 0 is loading, 1 is play, 2 is paused with the menu
 * drawn over the world, and endRun sets 4.
 */
public final class GameScreen extends GameCanvas {
	public static int state = 0;
	public PlayerCharacter player = new PlayerCharacter(this);
	public Level level = new Level(this);
	public Image signImage = null;
	public SpriteSheet numberSheet = null;
	public Image failImage = null;
	public Image successImage = null;
	public Image titleImage = null;
	public boolean won = false;
	/**
	 * Score digits, most significant first, filled by refreshScore.
	 */
	public int[] scoreDigits = new int[7];
	/** 载入进度条的目标值 */
	public int loadTarget = 50;
	/**
	 * @see GameScreen#loadTarget
	 */
	public int loadProgress = 0;
	/**
	 * Becomes true once the first load finishes, so later runs skip the loading screen.
	 */
	public boolean started = false;
	/** 载入界面是否已经绘制过 */
	public boolean ready = false;
	public MainMenu pauseMenu = null;

	public GameScreen(DXMIDlet midlet) {
		super(midlet);
	}

	private void loadImages() {
		try {
			this.signImage = Image.createImage("/res/balk/sign.png");
			this.numberSheet = new SpriteSheet(Image.createImage("/res/balk/number.png"), 6, 2);
			// paintMode3 draws the title image beside the power counter.
			this.titleImage = Image.createImage("/res/background/titles.png");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// The Soldier created here is not stored.
		new Soldier();
		this.pauseMenu = new MainMenu(this);
	}

	@Override
	public final void processCommand(int command) {
		// Command 12 is the loading timer scheduled in startRun(). It waits until the loading screen
		// has been painted once, so images load behind a visible bar. Raising the target to 100
		// lets paintMode3 finish the bar and enter play.
		if(command == 12) {
			if(this.ready) {
				this.loadImages();
				this.loadTarget = 100;
				this.started = true;
				// Clearing timer 12 stops further load attempts, so images load once.
				super.clearTimer(null, 12);
			}
		}

		// Gameplay commands run only in state 1, so loading, the pause menu and the end state
		// freeze the world.
		if(GameScreen.state != 1) {
			return;
		}

		// Command 10, the fast tick: projectiles and registries move and are pruned first, then
		// collisions are resolved against the player, with bombs last.
		if(command == 10) {
			ObjectPools.tickPlayerBullets();
			ObjectPools.removeOffscreen();
			ActorRegistry.removeOffscreen();
			SpriteRegistry.removeOffscreen();
			SpriteRegistry.purgeExpired();
			SpriteRegistry.updateAll(player);
			ObjectPools.resolvePlayerBullets();
			ObjectPools.resolvePlayerGrenades();
			ObjectPools.resolveEnemyBullets(player);
			ObjectPools.resolveEnemyGrenades(player);
			ObjectPools.resolveEnemyShells(player);
			ObjectPools.resolveMines(player);
			player.checkPathClear();
			player.climbStep();
			ActorRegistry.collectBonuses(this);
			ObjectPools.resolveBombs(player);
		}

		// Command 11, the slow tick: obstacle spawning, walking, enemy projectile motion and
		// overlays.
		if(command == 11) {
			this.level.spawnObstacles();
			this.player.walkStep();
			ObjectPools.tickEnemyBullets();
			ObjectPools.tickEnemyGrenades();
			ObjectPools.tickEnemyShells();
			ObjectPools.tickMines();
			ObjectPools.tickPlayerGrenades();
			ObjectPools.tickBombs();
			ObjectPools.tickBombers();
			OverlayManager.update(this);
		}
	}

	@Override
	public final void handleKeyMode3(int key) {
		if(GameScreen.state == 0) {
			return;
		}

		if(key == -6 && GameScreen.state == 1) {	// 软键暂停
			GameScreen.state = 2;
			this.pauseMenu.reset();
			return;
		}

		if(GameScreen.state == 2) {
			this.pauseMenu.onKey(key);
			return;
		}

		if(GameScreen.state != 1) {
			return;
		}
		if(this.keyState == 0) {	// 当前没有按键被按下，直接返回
			return;
		}
		this.player.onKeyPressed(key);
	}

	@Override
	public final void handleKeyRelease(int key) {
		if(GameScreen.state == 0) {
			return;
		}

		if(GameScreen.state == 1) {
			// Releases reach the player only in play. In the pause menu they are dropped.
			this.player.onKeyReleased(key);
		}
	}

	public final void handleKeyMode4(int key) {
		int keys = this.keyState;
		// 左软键、确定键或数字键 5
		if((keys & 8192) != 0 || (keys & 256) != 0 || (keys & 8388608) != 0) {
			this.won = false;
			// won is cleared on both paths. Without a prompt, the menu cursor is reset and mode 2 is
			// entered directly.
			if(!GameCanvas.nameEntryPending) {
				super.menuCursor.reset();
				this.setMode(2);
				return;
			}

			super.nameEntryScreen = new NameEntryScreen(this);
			super.nameEntryScreen.show();
		}
	}

	@Override
	public final void paintMode3(Graphics g, int layer) {
		if(GameScreen.state == 0) {
			// 载入中界面
			g.setColor(0);
			g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			g.setColor(11326323);
			g.drawString("载入中．．．", GameCanvas.screenWidth - 175, GameCanvas.screenHeight - 100, 20);
			g.fillRect((GameCanvas.screenWidth - 104) / 2, GameCanvas.screenHeight - 70 - 2, 104, 8);
			g.setColor(15885602);
			// The bar grows 3 pixels per paint up to the target. With target 50 it stops at 51,
			// and after command 12 raises the target to 100 it climbs to 102, which ends loading.
			if(this.loadProgress < this.loadTarget) {
				this.loadProgress += 3;
			}
			// The bar starts 2 pixels inside the 104-wide backing rectangle, so a width of 102
			// still fits within it.
			g.fillRect((GameCanvas.screenWidth - 100) / 2, GameCanvas.screenHeight - 70, this.loadProgress, 4);
			if(this.loadProgress >= 100) {
				GameScreen.state = 1;
				this.loadProgress = 0;
				// Resetting progress and target prepares the bar for a later load.
				this.loadTarget = 50;
			}

			// Tells command 12 that the loading screen has been painted at least once.
			this.ready = true;
		}

		if(GameScreen.state != 1 && GameScreen.state != 2) {
			return;
		}

		// Drawn bottom to top: level, registries, player, pools, overlays, then the lives and
		// power counters. The open pause menu goes over all of it.
		this.level.paint(g);
		SpriteRegistry.paintAll(g, layer);
		ActorRegistry.paintAll(g, layer);
		this.player.render(g, layer);
		this.player.syncSprites();
		ObjectPools.paintAll(g, layer);
		OverlayManager.paint(g);
		int i;
		// One icon per life beyond the current one, 13 pixels apart: 5 lives draw 4 icons at x 5,
		// 18, 31 and 44.
		for(i = 0; i < PlayerCharacter.lives - 1; ++i) {
			g.drawImage(this.signImage, (i * 13) + 5, 15, 20);
		}

		if(this.player.powerTimer > 0) {
			g.drawImage(this.titleImage, 177, 0, 20);
			// Splits powerTimer into hundreds, tens and units drawn 10 pixels apart; 347 gives
			// frames 3, 4 and 7.
			this.numberSheet.drawFrame(g, this.player.powerTimer / 100, 204, 5);
			this.numberSheet.drawFrame(g, (this.player.powerTimer - (this.player.powerTimer / 100 * 100)) / 10, 214, 5);
			this.numberSheet.drawFrame(g, (this.player.powerTimer - (this.player.powerTimer / 100 * 100) - (((this.player.powerTimer - (this.player.powerTimer / 100 * 100)) / 10) * 10)) % 10, 224, 5);
		}

		if(GameScreen.state != 2) {
			return;
		}

		this.pauseMenu.paint(g, layer);
	}

	@Override
	public final void paintMode4(Graphics g) {
		if(super.pausedInMode4) {
			super.pausedInMode4 = false;
		}

		if(this.won) {
			// The result images load on first use and stay cached in their fields.
			if(this.successImage == null) {
				try {
					this.successImage = Image.createImage("/res/balk/success.png");
				}
				catch(IOException e) {
					e.printStackTrace();
				}
			}

			g.drawImage(this.successImage, (GameCanvas.screenWidth - this.successImage.getWidth()) / 2, (GameCanvas.screenHeight - this.successImage.getHeight()) / 2, 0);
			return;
		}
		else if(this.failImage == null) {
			try {
				this.failImage = Image.createImage("/res/balk/fail.png");
			}
			catch(IOException e) {
				e.printStackTrace();
			}
		}

		g.drawImage(this.failImage, (GameCanvas.screenWidth - this.failImage.getWidth()) / 2, (GameCanvas.screenHeight - this.failImage.getHeight()) / 2, 0);
	}

	@Override
	public final void startRun() {
		// resetState sets state 1. The branch below then picks 0 or 1, depending on whether
		// loading has already happened.
		this.resetState();
		PlayerCharacter.score = 0;
		int i;
		for(i = 0; i < this.scoreDigits.length; ++i) {
			this.scoreDigits[i] = 0;
		}

		super.setTimer(null, 10, 20);
		super.setTimer(null, 11, 100);
		if(this.started == false) {
			super.setTimer(null, 12, 50);
			GameScreen.state = 0;
		}
		else {
			GameScreen.state = 1;
		}
	}

	public final void onPauseMenuChoice(int option) {
		// Choice 0 only clears the player's input flags. Choice 3 rebuilds level and player and
		// empties every pool and registry. Other choices do nothing here.
		if(option == 0) {
			this.player.resetInputFlags();
		}
		else if(option == 3) {
			this.resetState();
			GameScreen.releaseAll();
		}
	}

	public final void endRun() {
		// State 4 blocks gameplay commands and mode 3 key handling. Releasing the pools empties
		// the world before the end screen.
		GameScreen.state = 4;
		GameScreen.releaseAll();
		this.setMode(4);
		if(super.pausedInMode4) {
			super.pausedInMode4 = false;
		}
	}

	private void resetState() {
		GameScreen.state = 1;
		this.level = new Level(this);
		Level.scrollEnabled = true;
		this.player = new PlayerCharacter(this);
		PlayerCharacter.lives = 5;
	}

	private static void releaseAll() {
		ObjectPools.clearAll();
		OverlayManager.clear();
		ActorRegistry.clearAll();
		SpriteRegistry.clearAll();
	}

	public final void walkLeft() {
		if(this.player.pathClear == false) {
			return;
		}

		this.player.moveLeft();
	}

	public final void walkRight() {
		// Both walk methods do nothing while the player's path is blocked.
		if(this.player.pathClear == false) {
			return;
		}

		if(!Level.scrollEnabled) {
			this.player.moveRight();
			return;
		}

		// Up to x 50 the player walks. Past it, the player stays put and the level, registries,
		// overlays and pools all scroll, keeping their relative positions.
		if(this.player.posX <= 50) {
			this.player.moveRight();
			return;
		}

		this.level.scroll();
		ActorRegistry.scrollAll();
		SpriteRegistry.scrollAll();
		OverlayManager.scrollAll();
		ObjectPools.scrollAll();
	}

	public final void refreshScore() {
		// Right-aligns the score, so 1234 gives 0,0,0,1,2,3,4. Slots left of the number are not
		// touched here; startRun() zeroes them.
		String digits = Integer.toString(PlayerCharacter.score);
		int length = digits.length();
		int i;
		for(i = 0; i < length; ++i) {
			this.scoreDigits[(this.scoreDigits.length - length) + i] = Integer.parseInt(digits.substring(i, i + 1));
		}
	}

	public final void hideNotify() {
		super.hideNotify();
		// Losing visibility during play opens the pause menu. A player in state 1 keeps that state;
		// any other player state drops to 0.
		if(GameScreen.state != 1) {
			return;
		}

		GameScreen.state = 2;
		this.pauseMenu.reset();
		if(this.player.state == 1) {
			return;
		}

		this.player.state = 0;
	}
}
