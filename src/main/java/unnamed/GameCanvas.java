package unnamed;

import game.DXMIDlet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Abstract canvas hosting the game screens. DXMIDlet creates its subclass.
 */
public abstract class GameCanvas extends GameCanvas2 {

	/**
	 * 暂停状态：121为暂停，100为正常
	 */
	public int pauseState = 100;

	/** Size of the host screen */
	public static int screenWidth, screenHeight;

	// Midlet
	public DXMIDlet dxMidlet;

	public HelpDialog exitDialog;

	public Cursor menuCursor;

	public HighScoreScreen highScoreScreen;

	public HelpScreen helpScreen;

	public HelpScreen2 aboutScreen;

	public SoundPrompt soundPrompt;

	public SplashScreen splashScreen;

	public OptionsMenu optionsMenu;

	/**
	 * 播放器
	 */
	public Player music;

	/**
	 * 是否开启音乐
	 */
	public boolean musicOn = false;

	/**
	 * 当前状态 1--初始化界面 2--主菜单 3--小关初始化 4--小关动作 5-音乐提示 6--开场界面
	 */
	public int mode = 0;

	public Image panelImage;

	public Image spareImage;

	/**
	 * 主要图片:主菜单
	 */
	public Image mainImage;

	/** Whether a new record waits for a name: the result key and startApp then show the name form */
	public static boolean nameEntryPending = false;
	public NameEntryScreen nameEntryScreen = null;

	// 记录在模式4时暂停
	public boolean pausedInMode4 = false;

	/**
	 * Constructor.
	 * 
	 * @param midlet
	 *            The holding MIDlet.
	 */
	public GameCanvas(DXMIDlet midlet) {
		// Call parent
		super(midlet);

		// 实例化传过来的对象
		dxMidlet = midlet;

		// The size is fixed at 240x320, and paintPausedScreen also fills exactly 240x320.
		screenWidth = 240;
		screenHeight = 320;

		// Initial displays
		setMode(5);

		// Register empty layer slot
		addToLayer(null, 0);

		// Timer 0 repaints every 100 ms
		setTimer(null, 0, 100);

	}

	/**
	 * Loads the main image asset :主菜单
	 */
	public final void loadMainImage() {
		mainImage = ImageCache.loadImage("/res/tBAA/main.png");
	}

	/**
	 * 初始化主菜单
	 */
	public final void initPanels() {

		menuCursor = new Cursor(this);
		optionsMenu = new OptionsMenu(this);
		exitDialog = new HelpDialog(this);
	}

	/**
	 * updateAll and the mode 2 painting use highScoreScreen, helpScreen, aboutScreen, exitDialog,
	 * menuCursor and optionsMenu. All init methods must run first, or those calls hit null fields.
	 */
	public final void initHighScoreScreen() {
		highScoreScreen = new HighScoreScreen(this);
	}

	public final void initHelpScreen() {
		helpScreen = new HelpScreen(this);
	}

	public final void initAboutScreen() {
		aboutScreen = new HelpScreen2(this);
	}

	/**
	 * 加载背景音乐播放器
	 */
	public final void startMusic() {
		InputStream input = null;
		try {

			input = this.getClass().getResourceAsStream("/res/tBAA/bgwave.mid");
			music = Manager.createPlayer(input, "audio/midi");
			// -1 loops the tune forever. In MMAPI, prefetch already realizes the player, so
			// realize then returns at once.
			music.setLoopCount(-1);
			music.prefetch();
			music.realize();
			input.close();

		} catch (Exception err) {
			// A failure is only logged. A half-made player is closed and music is left null; the
			// stream is closed too.
			err.printStackTrace();
			if (music != null) {
				music.close();
				music = null;
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException closeErr) {
				}
			}
		}
	}

	/**
	 * 弹出是否启用声音提示
	 */
	private void showSoundPrompt() {
		// Switch mode
		mode = 5;

		// Construct dialog
		soundPrompt = new SoundPrompt(this);
		soundPrompt.start();
	}

	/**
	 * 弹出开场页面
	 */
	private void showEndScreen() {
		// Switch mode
		mode = 6;

		// Construct dialog
		splashScreen = new SplashScreen(this);
		splashScreen.scheduleNext();
	}

	/**
	 * 进入主菜单
	 */
	public final void showMainMenu() {
		mode = 2;
		menuCursor.show();
	}

	// ----------------------------------- 进入非菜单界面-----------------------------------//

	/**
	 * 进入小关初始化界面
	 */
	public final void enterMode3() {
		mode = 3;
	}

	/**
	 * 进入小关动作界面
	 */
	public final void enterMode4() {
		mode = 4;
	}

	// ----------------------------------- 设置窗口-----------------------------------//
	public final void setMode(int mode) {
		// Only 2 to 6 do anything. Other values leave the state as it is.
		switch (mode) {

		case 1:
			break;
		case 2:
			showMainMenu();
			break;
		case 3:
			enterMode3();
			break;
		case 4:
			enterMode4();
			break;
		case 5:
			showSoundPrompt();
			break;
		case 6:
			showEndScreen();
			break;

		}

	}

	/**
	 * Invoked to process a command.
	 * 
	 * @param command
	 *            Command code.
	 * @param select
	 *            Selection value.
	 */
	public final void onTimer(int command, int select) {
		// Command 0 repaints and 4 is ignored. Every other code goes to processCommand.
		switch (command) {
		case 0:
			repaint();
			break;

		case 4:
			break;

		default:
			processCommand(command);
		}
	}

	/**
	 * 具体实现动作模块
	 * 
	 * @param arg
	 *            命令
	 */
	public abstract void processCommand(int arg);

	/**
	 * 处理按键主函数
	 */
	public final void updateAll(int key) {

		// 退出对话框
		exitDialog.handleKey(key);

		// 帮助界面
		helpScreen.handleKey(key);

		// 关于界面
		aboutScreen.handleKey(key);

		// 排行榜界面
		highScoreScreen.handleKey(key);

		menuCursor.handleKey(key);
		// 音乐设置界面
		optionsMenu.handleKey(key);
	}

	/**
	 * 模式3的按键处理程序
	 * 
	 * @param key
	 *            键值
	 */
	public abstract void handleKeyMode3(int key);

	/**
	 * 按键释放处理程序
	 * 
	 * @param keyCode
	 *            键值
	 */
	public abstract void handleKeyRelease(int keyCode);

	/**
	 * 模式4的按键处理程序
	 * 
	 * @param key
	 *            键值
	 */
	public abstract void handleKeyMode4(int key);

	/**
	 * 按键响应函数，主要用于控制暂停
	 * 
	 * @param keyCode
	 *            键值
	 */
	public void keyPressed(int keyCode) {

		// 忽略键值 -10
		if (keyCode == -10) {
			// Key code -10 is dropped before anything else, even while paused, and the superclass
			// never sees it.
			return;
		}

		// The superclass gets the key first, so its key state is updated before the pause check.
		super.keyPressed(keyCode);

		// 如果已被暂停
		if (pauseState == 121) {
			resumeFromPause();
			return;
		}

		switch (mode) {
		// 主菜单
		case 2:
			updateAll(keyCode);
			break;
		// 小关初始化界面
		case 3:
			handleKeyMode3(keyCode);
			break;

		// 小关动作界面
		case 4:
			handleKeyMode4(keyCode);
			break;
		}

	}

	/**
	 * 从暂停恢复
	 */
	private void resumeFromPause() {
		// The music restarts from the beginning on resume. In mode 5 the prompt has not decided on
		// music yet, so that mode is skipped.
		if ((mode > 1) && (mode != 5)) {
			setMusicEnabled(musicOn);
		}

		// Set status
		pauseState = 100;

		// A host may send hideNotify after showNotify when the shown canvas is set current again,
		// as MicroEmulator does on startApp; the key shows the canvas is in front, so time runs.
		resumeGame();
	}

	/**
	 * Process a key being released by the user.
	 * 
	 * @param keyCode
	 *            Released symbol.
	 */
	public void keyReleased(int keyCode) {
		// Call parent
		super.keyReleased(keyCode);

		handleKeyRelease(keyCode);
	}

	/**
	 * 当菜单选中时
	 * 
	 * @param selectedItem
	 *            选中项
	 */
	public final void handleMenuSelect(int selectedItem) {
		switch (selectedItem) {
		// 开始
		case 0:
			menuCursor.hide();
			// startRun runs before the switch to mode 3.
			startRun();
			setMode(3);
			break;

		// 游戏频道 & 退出
		case 1:
		case 6:
			// The game channel and exit share one dialog, chosen by the item number. The menu cursor
			// is not hidden for them.
			exitDialog.show(selectedItem);
			break;

		// 音乐设置
		case 2:
			menuCursor.hide();
			optionsMenu.show();
			break;

		// 帮助
		case 3:
			menuCursor.hide();
			helpScreen.show();
			break;

		// 关于
		case 4:
			menuCursor.hide();
			aboutScreen.show();
			break;

		// 排行榜
		case 5:
			menuCursor.hide();
			highScoreScreen.open();
			break;

		}
	}

	/**
	 * 欲暂停
	 */
	public void hideNotify() {
		// call parent
		super.hideNotify();

		// Set status
		pauseState = 121;

		// 记录在模式4时暂停
		if (mode == 4) {
			pausedInMode4 = true;
		}

		if (music == null) {
			return;
		}
		try {
			// The player is stopped, not closed, so resuming can start it again.
			music.stop();
		} catch (MediaException err) {
			err.printStackTrace();
		}
	}

	/**
	 * Renders the screen content every frame.
	 * 
	 * @param graphics
	 *            Graphic context for drawing.
	 * @param paramInt
	 *            Frame value passed to the screens.
	 */
	public final void renderFrame(Graphics graphics, int paramInt) {
		// Default clipping rectangle
		graphics.setClip(0, 0, screenWidth, screenHeight);

		// Handle pause textual display
		if (pauseState == 121) {
			// The pause screen replaces everything the current mode would paint.
			paintPausedScreen(graphics);
			return;
		}

		switch (mode) {

		// 初始化界面:什么都不画
		case 1:
			break;

		// 主菜单
		case 2:
			// Draw main image
			graphics.drawImage(mainImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

			// Later calls draw on top, so optionsMenu is painted over all the other panels.
			menuCursor.paint(graphics, paramInt);

			highScoreScreen.paint(graphics, paramInt);

			helpScreen.paint(graphics, paramInt);

			aboutScreen.render(graphics, paramInt);

			exitDialog.drawDialog(graphics, paramInt);

			optionsMenu.paint(graphics, paramInt);
			break;

		// 关卡动作界面
		case 3:
			// 子类执行mode3的画图操作
			paintMode3(graphics, paramInt);
			break;

		case 4:
			paintMode4(graphics);
			break;

		// 音效提示界面
		case 5:
			soundPrompt.render(graphics, paramInt);
			break;

		// 开场界面
		case 6:
			splashScreen.render(graphics, paramInt);
			break;

		}

	}

	/**
	 * 画暂停字符
	 * 
	 * @param graphics
	 *            画笔
	 */
	private static void paintPausedScreen(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, 240, 320);
		graphics.setColor(0xffffff);
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		int cw = graphics.getFont().charWidth('啊');
		// Centred the same way as the sound prompt. With cw = 12, "游戏暂停" starts at (240 - 48) / 2
		// = 96.
		graphics.drawString("游戏暂停", (screenWidth - 4 * cw) / 2, screenHeight / 3 - 5, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("按任意键继续", (screenWidth - 6 * cw) / 2, screenHeight / 3 + 20, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 设置是否启用声音显示
	 */
	public final void setMusicEnabled(boolean musicOn) {
		// If require sound
		this.musicOn = musicOn;
		if (musicOn) {

			// 如果当前播放器未初始化
			if (music == null) {
				// The player is created lazily on the first enable.
				startMusic();
			}
			// With no player made, there is nothing to play; the next enable tries again.
			if (music == null) {
				return;
			}
			// Each enable plays from the start. A MediaException here is ignored without logging.
			try {
				// 重设播放位置
				music.setMediaTime(0);

				// 开始播放
				music.start();
			} catch (MediaException err) {
			}
		}
		// 不启用声音
		else {
			// 如果当前播放器已初始化
			if (music != null) {
				try {
					music.stop();
				} catch (MediaException err) {
					err.printStackTrace();
				}
			}
		}
	}

	/**
	 * 模式3的绘制函数
	 * 
	 * @param g
	 *            画笔
	 */
	public abstract void paintMode3(Graphics g, int paramInt);

	/**
	 * 模式4的绘制函数
	 * 
	 * @param g
	 *            画笔
	 */
	public abstract void paintMode4(Graphics g);

	/**
	 * 选择开始时调用
	 */
	public abstract void startRun();

	public void showNotify() {
		super.showNotify();
	}

}
