package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The stage: the backdrop, the distance walked, and what comes in at each distance.
 */
public final class Level {
	public static boolean scrollEnabled = true;
	/** The line everything stands on. */
	public static final int GROUND = 260;
	public static final int OBSTACLE = 0;
	public static final int SOLDIER = 1;
	public static final int MINE = 2;
	public static final int BOMBER = 3;
	/** Obstacle images by type; type 2 has none. */
	public static final String[] OBSTACLE_IMAGES = {"/res/balk/car.png", "/res/balk/cask.png", null, "/res/balk/sandbag.png", "/res/balk/shelf.png", "/res/balk/metal.png"};
	/**
	 * One row per arrival: the distance in 8 px steps, what comes, the obstacle type or soldier
	 * kind, and 1 for an obstacle that drops a bonus.
	 */
	public static final int[][] STAGE = {
		{2, OBSTACLE, 1, 1},
		{6, SOLDIER, 0, 0},
		{10, OBSTACLE, 3, 0},
		{14, MINE, 0, 0},
		{18, SOLDIER, 1, 0},
		{22, OBSTACLE, 0, 1},
		{28, SOLDIER, 2, 0},
		{32, OBSTACLE, 4, 0},
		{36, SOLDIER, 3, 0},
		{40, OBSTACLE, 5, 1},
		{44, MINE, 0, 0},
		{48, SOLDIER, 4, 0},
		{56, BOMBER, 0, 0}
	};

	public GameScreen owner;
	public Image backdrop;
	public int distance = 0;
	public int next = 0;

	public Level(GameScreen owner) {
		this.owner = owner;
		this.backdrop = ImageCache.loadImage("/res/background/map.png");
	}

	public final void paint(Graphics g) {
		int offset = (this.distance * 8) % this.backdrop.getWidth();
		g.drawImage(this.backdrop, -offset, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(this.backdrop, this.backdrop.getWidth() - offset, 0, Graphics.TOP | Graphics.LEFT);
	}

	public final void scroll() {
		++this.distance;
	}

	/**
	 * 100 ms tick: brings in every row of STAGE whose distance has been reached, at the right edge.
	 */
	public final void spawnObstacles() {
		while(this.next < STAGE.length && STAGE[this.next][0] <= this.distance) {
			int[] row = STAGE[this.next++];
			if(row[1] == OBSTACLE) {
				SpriteSheet sheet = new SpriteSheet(ImageCache.loadImage(OBSTACLE_IMAGES[row[2]]), 1, 1);
				Obstacle obstacle = new Obstacle(sheet, GameCanvas.screenWidth, GROUND - sheet.frameHeight, row[2]);
				obstacle.setHealthByType();
				if(row[3] == 1) {
					obstacle.prepareBonus();
				}

				ActorRegistry.obstacles.addElement(obstacle);
			}
			else if(row[1] == SOLDIER) {
				Soldier soldier = new Soldier();
				soldier.kind = row[2];
				Soldier.listOf(row[2]).addElement(soldier);
			}
			else if(row[1] == MINE) {
				SpriteSheet sheet = new SpriteSheet(ImageCache.loadImage("/res/balk/mine.png"), 2, 1);
				ObjectPools.mines.addElement(new Mine(sheet, GameCanvas.screenWidth, GROUND - sheet.frameHeight));
			}
			else {
				// The end of the stage: the world stops and the Bomber fight begins.
				scrollEnabled = false;
				this.owner.player.bomberFight = true;
				this.owner.player.bomberFightSet = 1;
				ObjectPools.bombers.addElement(new Bomber(new SpriteSheet(ImageCache.loadImage("/res/balk/plane.png"), 1, 1), this.owner));
			}
		}
	}
}
