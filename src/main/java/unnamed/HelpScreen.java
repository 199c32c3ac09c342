/*
 * Shows scrolling help text over a full-screen panel image that is held on the canvas. show
 * rewinds to the top and loads that image if it is absent, and hide clears it. The right soft key
 * closes the screen, and paint draws the text through TextPager and scrolls it while the matching
 * keys are held.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen extends TextPager {
    /**
     * Holds the game description, the rules and the key controls, with newlines separating the
     * lines.
     */
    public static String helpText = "游戏描述：\n你以正义之身，只身闯入敌阵，同敌人展开了一场殊死的较量。谁将取得最终的胜利，我们拭目以待。\n游戏规则：\n游戏中，玩家可以通过投掷手雷、使用军刀、射击等多种手段杀死敌人。并且可以通过敏捷的跳跃躲避敌人的攻击。同时，敌人会使用多种武器同玩家进行周旋。只有冲破所有阻碍，才能取得最终的胜利。\n操作说明：\n键2或上：向上开枪\n键8或下：蹲下开枪\n键4或左：向左移动\n键6或右：向右移动\n键5或确定：站立开枪或近身时挥刀或确定\n键7或键9：扔手雷\n键1或键3：跳跃\n左软键：确定或弹出菜单\n右软键：返回或取消输入";
    public GameCanvas canvas;

    public final void show() {
        this.scrollOffset = 0;
        if (this.canvas.panelImage == null) {
            try {
                this.canvas.panelImage = Image.createImage(
                        "/res/background/bangzhu.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.visible = true;
    }

    public final void hide() {
        super.visible = false;
        this.canvas.panelImage = null;
    }

    public HelpScreen(GameCanvas gameCanvas) {
        // The pager spans the whole screen and is centred (anchor 3) on the screen midpoint.
        super(helpText, null, GameCanvas.screenWidth, GameCanvas.screenHeight);
        setAnchor(3);
        setPosition(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2);
        this.canvas = gameCanvas;
        super.visible = false;
    }

    public final void handleKey(int i) {
        if (super.visible && i == -7) {
            hide();
            if (this.canvas.mode == 2) {
                this.canvas.menuCursor.show();
            }
        }
    }

    public final void paint(Graphics graphics, int i) {
        if (super.visible) {
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.setColor(14070892);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.drawImage(this.canvas.panelImage, 0, 0, 0);
            graphics.setColor(14333785);
            super.render(graphics, i);
            // scroll up or down while the matching keys are held
            if ((((GameCanvas2) this.canvas).keyState & 2) != 0
                    || (((GameCanvas2) this.canvas).keyState & 1048576) != 0) {
                if (this.scrollOffset > 0) {
                    scroll(-4);
                }
            } else if ((((GameCanvas2) this.canvas).keyState & 64) != 0
                    || (((GameCanvas2) this.canvas).keyState & 67108864) != 0) {
                // Scrolling down stops once the visible bottom meets totalHeight. For example,
                // with a height of 208 and a totalHeight of 400, the offset climbs by 4 until it
                // reaches 192.
                if (this.scrollOffset + GameCanvas.screenHeight < super.totalHeight) {
                    scroll(4);
                }
            }
        }
    }
}
