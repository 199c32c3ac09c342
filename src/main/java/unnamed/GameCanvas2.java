/*
 * Runs a full-screen canvas whose own thread, about every 20 ms while not paused, scans the
 * registered sprites' timers and calls onTimerExpired for each one whose delay has run, and paints
 * sprites layer by layer. setTimer and setOneShotTimer arm a timer row and register its sprite in
 * the sprites array, reusing indices from the freeSlots stack. clearTimer and expiring one-shot
 * timers unregister a sprite once its refCount of armed rows reaches zero. Time counts from
 * timeBase, which resumeGame shifts forward by the paused span, so paused time never counts toward
 * a delay. paint and updateSprites are both synchronized on the canvas, so a frame never sees a
 * half-finished timer pass.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameCanvas2 extends Canvas implements Runnable {
	public static int backKey = -200;
	/**
	 * Sprites with at least one armed timer. Entries below activeCount may be null holes whose
	 * indices sit on the freeSlots stack.
	 */
	public Sprite[] sprites = new Sprite[64];
	private int activeCount = 0;
	/**
	 * Stack of null indices in sprites. freeTop is its top index and is -1 when the stack is
	 * empty.
	 */
	private int[] freeSlots = new int[64];
	private int freeTop = -1;
	/**
	 * Up to 16 draw layers, each allocated with room for 16 sprites by addToLayer. layerCounts
	 * holds how many entries each layer uses, and maxLayer is the highest layer ever used.
	 */
	public Sprite[][] layers = new Sprite[16][];
	public int[] layerCounts = new int[16];
	public int maxLayer = -1;
	/**
	 * Elapsed milliseconds at the end of the last updateSprites pass.
	 */
	public int now = 0;
	private long timeBase = 0;
	private long pauseStart = 0;
	/**
	 * Starts true, so the thread idles until showNotify resumes. That first resume adds the clock
	 * minus a pauseStart of 0 to timeBase, so elapsed time starts near zero.
	 */
	public boolean paused = true;
	public int keyState = 0;
	public MIDlet midlet = null;
	public Sprite defaultSprite = null;

	public GameCanvas2(MIDlet midlet) {
		this.midlet = midlet;
		// Target of timer calls that pass a null sprite. It has 8 timer slots and forwards its
		// callbacks to the overridable renderFrame and onTimer.
		this.defaultSprite = new Sprite(8) {
			@Override
			public final void render(Graphics g, int layer) {
				GameCanvas2.this.renderFrame(g, layer);
			}

			@Override
			public final void onTimerExpired(int timerIndex, int time) {
				GameCanvas2.this.onTimer(timerIndex, time);
			}
		};
		this.setFullScreenMode(true);
		new Thread(this).start();
	}

	public void renderFrame(Graphics g, int layer) {
	}

	public void onTimer(int timerIndex, int time) {
	}

	@Override 
	public synchronized void paint(Graphics g) {
		int layer;
		int index;
		// Layers draw from 0 upward, so higher layers cover lower ones. Inside a layer the walk
		// runs from the last added entry down to the first, so the earliest added sprite is drawn
		// last and ends up on top.
		for(layer = 0; layer <= this.maxLayer; ++layer) {
			if(this.layerCounts[layer] <= 0) {
				continue;
			}

			for(index = this.layerCounts[layer]; --index >= 0; ) {
				if(this.layers[layer][index] == null) {
					continue;
				}

				if(this.layers[layer][index].visible == false) {
					continue;
				}

				this.layers[layer][index].render(g, layer);
			}
		}
	}

	@Override 
	public void hideNotify() {
		this.keyState = 0;
		this.pauseGame();
	}

	@Override 
	public void showNotify() {
		this.keyState = 0;
		this.resumeGame();
	}

	@Override 
	public void run() {
		// While paused, the loop only yields and never sleeps.
		while(true) {
			if(!this.paused) {
				try {
					Thread.sleep(20);
				}
				catch(InterruptedException e) {
					e.printStackTrace();
				}

				this.updateSprites();
			}
			Thread.yield();
		}
	}

	public final synchronized void updateSprites() {
		int elapsed = (int)(System.currentTimeMillis() - this.timeBase);
		int index = this.activeCount;
		while(true) {
			if(--index < 0) {
				break;
			}

			if(this.sprites[index] == null) {
				continue;
			}

			Sprite sprite = this.sprites[index];
			int timer = sprite.timers.length;
			while(true) {
				if(--timer < 0) {
					break;
				}

				// Column 0 holds flags: 0 means unused, bit 31 armed, bit 29 one-shot, and a row
				// with bit 30 set is skipped. Column 1 is the start time and column 2 the delay.
				if(sprite.timers[timer][0] == 0) {
					continue;
				}

				if((sprite.timers[timer][0] & 1073741824) != 0) {
					continue;
				}

				// Example: start 0 and delay 100. With 20 ms passes, the timer fires on the first
				// pass where elapsed reaches 100, say 105.
				if(elapsed - sprite.timers[timer][1] < sprite.timers[timer][2]) {
					continue;
				}

				// 一次性计时器：触发后清除，精灵没有计时器时移出列表
				if((sprite.timers[timer][0] & 536870912) != 0) {
					sprite.timers[timer][0] = 0;
					// When no armed rows remain, the sprite's slot is nulled and pushed on the
					// free stack.
					--sprite.refCount;
					if(sprite.refCount <= 0) {
						int slot = this.activeCount;
						while(true) {
							if(--slot < 0) {
								break;
							}

							if(this.sprites[slot] != sprite) {
								continue;
							}

							this.sprites[slot] = null;
							int[] free = this.freeSlots;
							++this.freeTop;
							free[this.freeTop] = slot;
							break;
						}
					}
				}
				else {
					// A periodic timer restarts from the pass that noticed it, so in the example
					// above the next expiry is due at 205, not 200.
					sprite.timers[timer][1] = elapsed;
				}

				// The row is cleared or restarted before the callback, so the callback can re-arm
				// or clear the same timer.
				sprite.onTimerExpired(timer, elapsed);
			}
		}

		// setTimer uses now as the start time of a new timer.
		this.now = (int)(System.currentTimeMillis() - this.timeBase);
	}

	@Override 
	public void keyPressed(int keyCode) {
		// 数字键占第 18 到 27 位，其余按键用游戏动作编号作位
		if(keyCode >= 48 && keyCode <= 57) {
			// Key 48 sets bit 18 and key 57 sets bit 27. Pound, star and the keys -6 and -7 take
			// bits 16, 17, 13 and 14, which lie above action bits 1 to 12, so no two inputs share
			// a bit.
			this.keyState |= 1 << keyCode - 30;
		}
		else if(keyCode == 35) {
			this.keyState |= 65536;
		}
		else if(keyCode == 42) {
			this.keyState |= 131072;
		}
		else if(keyCode == -6) {
			this.keyState |= 8192;
		}
		else if(keyCode == -7) {
			this.keyState |= 16384;
		}
		else {
			int action = this.getGameAction(keyCode);
			// Codes with no game action, or with an action above 12, are ignored.
			if(action < 1) {
				return;
			}

			if(action > 12) {
				return;
			}

			this.keyState |= 1 << action;
		}
	}

	@Override 
	public void keyReleased(int keyCode) {
		if(keyCode >= 48 && keyCode <= 57) {
			// Each branch clears exactly the bit that keyPressed set for the same code. -65537 is
			// ~65536, and the other masks follow the same pattern.
			this.keyState &= ~((1 << (keyCode - 30)));
		}
		else if(keyCode == 35) {
			this.keyState &= -65537;
		}
		else if(keyCode == 42) {
			this.keyState &= -131073;
		}
		else if(keyCode == -6) {
			this.keyState &= -8193;
		}
		else if(keyCode == -7) {
			this.keyState &= -16385;
		}
		else {
			int action = this.getGameAction(keyCode);
			if(action < 1) {
				return;
			}

			if(action > 12) {
				return;
			}

			this.keyState &= ~((1 << action));
		}
	}

	public final void pauseGame() {
		if(this.paused == true) {
			return;
		}

		this.paused = true;
		// Repeated calls keep the first pauseStart, so a second pause does not lose time.
		this.pauseStart = System.currentTimeMillis();
	}

	public final void resumeGame() {
		if(this.paused == false) {
			return;
		}

		this.paused = false;
		// Example: a 3000 ms pause adds 3000 to timeBase, so elapsed time resumes where it
		// stopped.
		this.timeBase += System.currentTimeMillis() - this.pauseStart;
	}

	public final void setTimer(Sprite sprite, int timerIndex, int delayMs) {
		Sprite target = sprite == null ? this.defaultSprite : sprite;
		// A sprite with no armed timers is not yet in sprites. It takes a freed slot if one
		// exists, and otherwise the slot at activeCount.
		if(target.refCount == 0) {
			if(this.freeTop >= 0) {
				this.sprites[this.freeSlots[this.freeTop]] = target;
				--this.freeTop;
			}
			else {
				this.sprites[this.activeCount] = target;
				++this.activeCount;
			}
		}

		// Doubles the timer rows until the index fits: 4 rows with index 9 grow to 8 and then 16.
		while(timerIndex >= target.timers.length) {
			target.growTimers();
		}

		// Only an unused row adds to refCount, so re-arming a running timer just restarts it from
		// now.
		if(target.timers[timerIndex][0] == 0) {
			++target.refCount;
		}

		// 周期计时器
		target.timers[timerIndex][0] = -2147483648;
		target.timers[timerIndex][1] = this.now;
		target.timers[timerIndex][2] = delayMs;
	}

	/**
	 * Registers the sprite the same way as setTimer, but the flags also set bit 29, so the row
	 * clears itself after its first expiry.
	 */
	public final void setOneShotTimer(Sprite sprite, int timerIndex, int delayMs) {
		Sprite target = sprite == null ? this.defaultSprite : sprite;
		if(target.refCount == 0) {
			if(this.freeTop >= 0) {
				this.sprites[this.freeSlots[this.freeTop]] = target;
				--this.freeTop;
			}
			else {
				this.sprites[this.activeCount] = target;
				++this.activeCount;
			}
		}

		while(timerIndex >= target.timers.length) {
			target.growTimers();
		}

		if(target.timers[timerIndex][0] == 0) {
			++target.refCount;
		}

		// 一次性计时器
		target.timers[timerIndex][0] = -1610612736;
		target.timers[timerIndex][1] = this.now;
		target.timers[timerIndex][2] = delayMs;
	}

	public final void clearTimer(Sprite sprite, int timerIndex) {
		Sprite target = sprite == null ? this.defaultSprite : sprite;
		// Out-of-range or unused rows are ignored, so refCount only drops for a row that was
		// armed.
		if(target.timers.length <= timerIndex) {
			return;
		}

		if(target.timers[timerIndex][0] == 0) {
			return;
		}

		target.timers[timerIndex][0] = 0;
		--target.refCount;
		if(target.refCount > 0) {
			return;
		}

		// The last armed row is gone: the sprite's slot is nulled and its index is pushed for the
		// next registration.
		int index = this.activeCount;
		while(true) {
			if(--index < 0) {
				break;
			}

			if(this.sprites[index] != target) {
				continue;
			}

			this.sprites[index] = null;
			++this.freeTop;
			this.freeSlots[this.freeTop] = index;
			break;
		}
	}

	public final void addToLayer(Sprite sprite, int layer) {
		int index;
		// maxLayer only grows, so paint keeps scanning layers that later empty.
		if(layer > this.maxLayer) {
			this.maxLayer = layer;
		}

		// An existing layer is searched first, and a sprite already present is not added twice. A
		// null sprite stands for the default sprite.
		if(this.layerCounts[layer] != 0 || this.layers[layer] != null) {
			sprite = sprite == null ? this.defaultSprite : sprite;
			index = this.layerCounts[layer];
			while(true) {
				if(--index >= 0) {
					if(sprite == this.layers[layer][index]) {
						return;
					}
					else {
						continue;
					}
				}

				break;
			}

			this.layers[layer][this.layerCounts[layer]] = sprite == null ? this.defaultSprite : sprite;
			++this.layerCounts[layer];
			return;
		}

		this.layers[layer] = new Sprite[16];
		this.layers[layer][this.layerCounts[layer]] = sprite == null ? this.defaultSprite : sprite;
		++this.layerCounts[layer];
	}
}
