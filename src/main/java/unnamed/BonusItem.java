/*
 * Adds a pickup's reward once screen.player.collect accepts it. Each kind from 0 to 8 adds points,
 * and kind 6 also adds 5 health while health is under 100. Kind 9 adds 30 ammo and no points. The
 * score display is then refreshed, and the item removes itself from ActorRegistry.bonuses. drift
 * moves it 8 left per call, and checkOffscreen drops it at x of -30 or less.
 */
package unnamed;

/**
 * A bonus item dropped by a destroyed obstacle.
 */
public final class BonusItem extends SpriteAnimation {

	/** The type of the bonus */
	public int kind = 0;

	/**
	 * Constructor.
	 * 
	 * @param srcSheet
	 *            Pattern of the object.
	 */
	public BonusItem(SpriteSheet srcSheet) {
		super(srcSheet);
		setBounds(0, 0, this.width, this.height);
	}

	public final void applyEffect(GameScreen screen) {
		boolean flag;
		flag = screen.player.collect(this);
		if (!flag)
			return;

		// 映射到实际效果
		switch (kind) {

		case 0:
			PlayerCharacter.score += 1000;
			break;
		case 1:
			PlayerCharacter.score += 400;
			break;
		case 2:
			PlayerCharacter.score += 200;
			break;
		case 3:
			PlayerCharacter.score += 300;
			break;
		case 4:
			PlayerCharacter.score += 800;
			break;
		case 5:
			PlayerCharacter.score += 5000;
			break;
		case 6:
			PlayerCharacter.score += 2000;
			// The limit is checked before adding, so health of 97 ends at 102.
			if (screen.player.health < 100) {
				screen.player.health += 5;
			}
			break;
		case 7:
			PlayerCharacter.score += 500;
			break;
		case 8:
			PlayerCharacter.score += 600;
			break;
		case 9:
			screen.player.ammo += 30;
			break;

		}

		// 刷新得分
		screen.refreshScore();

		// 将自己从链表删除
		ActorRegistry.bonuses.removeElement(this);
	}

	public final void drift() {
		x -= 8;
	}

	public final void checkOffscreen() {
		if (x <= -30) {
			ActorRegistry.bonuses.removeElement(this);
		}
	}
}
