/*
 * Shows a full-screen dialog driven by the two soft keys, with three possible pages. dialogType 1
 * asks whether to visit the game channel and quit. Any other type first asks to confirm quitting
 * (buttonIndex 0), and the left key then moves on to a promotion page (buttonIndex 1). drawDialog
 * paints the current page's text and soft-key labels, and handleKey steps the page, closes the
 * dialog, or opens the channel through the MIDlet's platformRequest and shuts the application
 * down.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpDialog extends Sprite {
    public GameCanvas canvas;
    public int buttonIndex = 0;
    public Image background = null;
    public int dialogType = 0;

    private void hide() {
        // Dropping background lets the image be released while the dialog is hidden; show loads it
        // again.
        this.background = null;
        super.visible = false;
    }

    public HelpDialog(GameCanvas gameCanvas) {
        this.canvas = gameCanvas;
        super.visible = false;
    }

    public final void show(int i) {
        // The background is reloaded on every show, and clearing keyState drops key bits that were
        // set before the dialog appeared. buttonIndex is reset neither here nor in hide, so a
        // later show of a type other than 1 opens on whatever page was reached before.
        try {
            this.background = Image.createImage("/res/tBAA/bg.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.visible = true;
        ((GameCanvas2) this.canvas).keyState = 0;
        this.dialogType = i;
    }

    public final void drawDialog(Graphics graphics, int i) {
        if (super.visible) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth,
                    GameCanvas.screenHeight);
            graphics.setColor(16777215);
            graphics.setFont(Font.getFont(0, 0, 8));
            // The parameter is reused as the width of one wide CJK character, and each line is
            // centred as (screenWidth - width × characters) / 2. For example, with a width of 12
            // on a 176-pixel screen, the 10-character line starts at 28.
            i = graphics.getFont().charWidth('啊');
            int height = graphics.getFont().getHeight();
            if (this.dialogType == 1) {
                graphics.drawImage(this.background, GameCanvas.screenWidth / 2,
                        GameCanvas.screenHeight / 2, 3);
                graphics.drawString("你确定要访问游戏频道", (GameCanvas.screenWidth - (i * 10)) / 2,
                        GameCanvas.screenHeight / 3 - 5, 0);
                graphics.drawString("并退出游戏吗？", (GameCanvas.screenWidth - (i * 7)) / 2,
                        (GameCanvas.screenHeight / 3) + 20, 0);
            } else if (this.buttonIndex == 0) {
                // The exit-confirm page draws no background image, only the black fill.
                graphics.drawString("确定退出", (GameCanvas.screenWidth - (i * 4)) / 2,
                        (GameCanvas.screenHeight / 3) + 20, 0);
            } else {
                graphics.drawImage(this.background, GameCanvas.screenWidth / 2,
                        GameCanvas.screenHeight / 2, 3);
                graphics.drawString("更多精彩游戏，", (GameCanvas.screenWidth - (i * 7)) / 2,
                        GameCanvas.screenHeight / 3 - 5, 0);
                graphics.drawString("尽在游戏频道。", (GameCanvas.screenWidth - (i * 7)) / 2,
                        (GameCanvas.screenHeight / 3) + 20, 0);
                graphics.drawString("wap.gamechannel.example", (GameCanvas.screenWidth - (i * 7)) / 2,
                        (GameCanvas.screenHeight / 3) + 20 + height, 0);
            }
            // Soft-key labels sit on the bottom row: the left one at x 0, the right one two
            // characters in from the right edge.
            if (this.dialogType == 1) {
                graphics.drawString("确定", 0, GameCanvas.screenHeight - height, 0);
                graphics.drawString("返回", GameCanvas.screenWidth - (i * 2),
                        GameCanvas.screenHeight - height, 0);
            } else if (this.buttonIndex == 0) {
                graphics.drawString("是", 0, GameCanvas.screenHeight - height, 0);
                graphics.drawString("否", GameCanvas.screenWidth - (i * 2),
                        GameCanvas.screenHeight - height, 0);
            } else {
                graphics.drawString("确定", 0, GameCanvas.screenHeight - height, 0);
                graphics.drawString("退出", GameCanvas.screenWidth - (i * 2),
                        GameCanvas.screenHeight - height, 0);
            }
        }
    }

    public final void handleKey(int i) {
        if (super.visible) {
            // left soft key
            if (i == -6) {
                try {
                    // On the channel page or the promotion page, the left key opens the channel
                    // and then shuts the MIDlet down. Any exception from these calls is only
                    // printed, and the dialog stays open.
                    if (this.dialogType == 1) {
                        this.canvas.dxMidlet.platformRequest("http://gamechannel.example");
                        this.canvas.dxMidlet.destroyApp(true);
                        this.canvas.dxMidlet.notifyDestroyed();
                    } else if (this.buttonIndex == 0) {
                        this.buttonIndex++;
                    } else {
                        this.canvas.dxMidlet.platformRequest("http://gamechannel.example");
                        this.canvas.dxMidlet.destroyApp(true);
                        this.canvas.dxMidlet.notifyDestroyed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // right soft key
            } else if (i == -7) {
                if (this.dialogType == 1) {
                    hide();
                    // In mode 2, closing the dialog hands control back by showing the menu cursor again.
                    if (this.canvas.mode == 2) {
                        this.canvas.menuCursor.show();
                    }
                } else if (this.buttonIndex == 0) {
                    hide();
                    if (this.canvas.mode == 2) {
                        this.canvas.menuCursor.show();
                    }
                } else {
                    // On the promotion page, the right key quits directly without opening the
                    // channel.
                    this.canvas.dxMidlet.destroyApp(true);
                    this.canvas.dxMidlet.notifyDestroyed();
                }
            }
        }
    }
}
