/*
 * Base drawable whose timer rows each hold flags, start time and delay, with refCount tracking
 * armed rows for the canvas timer code.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Sprite {
	public int[][] timers = null;
	public int refCount = 0;
	public boolean visible = true;
	public int x;
	public int y;
	public int width;
	public int height;
	public int vx;
	public int vy;
	public int anchor = 20;

	public Sprite() {
		this(4);
	}

	public Sprite(int timerSlots) {
		this.timers = new int[timerSlots][3];
	}

	public void onTimerExpired(int timerIndex, int time) {
	}

	public void render(Graphics g, int layer) {
	}

	/**
	 * Turns the MIDP anchor bits HCENTER 1, RIGHT 8, VCENTER 2 and BOTTOM 32 into draw offsets vx
	 * and vy. For example, width 40 with HCENTER gives vx -20. Set the size before calling this.
	 */
	public void setAnchor(int anchor) {
		this.anchor = anchor;
		this.vx = 0;
		this.vy = 0;
		if((anchor & 1) != 0) {
			this.vx = -(this.width >> 1);
		}
		else if((anchor & 8) != 0) {
			this.vx = -this.width;
		}

		if((anchor & 2) != 0) {
			this.vy = -(this.height >> 1);
			return;
		}

		if((anchor & 32) != 0) {
			this.vy = -this.height;
		}
	}

	/**
	 * Doubles the row count, keeping existing rows and their state.
	 */
	public final void growTimers() {
		int[][] grown = new int[this.timers.length * 2][3];

		System.arraycopy(this.timers, 0, grown, 0, this.timers.length);
		this.timers = grown;
	}
}
