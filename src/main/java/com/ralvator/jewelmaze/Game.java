/*
 * Runs one level of a match game on a staggered grid of cells: it builds the board sprites, turns
 * drag gestures into chains of same-type jewels, and steps a state machine from the per-frame
 * update call. The touch handlers fill selectedJewels or rayList and set gameState. Update then
 * dispatches to the remove, ray, bomb, fall, check, no-link, win or lose logic, which moves the
 * state on until the board waits for touch again. The grids and jewelSprites arrays are shared by
 * all of these and must stay in step: a grids value of -1 has no cell, 0 is briefly empty, and a
 * positive value is the jewel type plus one. init must be called once after construction and
 * before the first update, and gotoLevel restarts a level by releasing every jewel and rebuilding
 * it.
 */
package com.ralvator.jewelmaze;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Log;

import com.ralvator.jewelmaze.util.BlockSprite;
import com.ralvator.jewelmaze.util.BombSprite;
import com.ralvator.jewelmaze.util.Constant;
import com.ralvator.jewelmaze.util.JewelSprite;
import com.ralvator.jewelmaze.util.ProgressBar;
import com.ralvator.util.TextSprite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;

public class Game implements Constant {
	private boolean loadComplete = false;

	/**
	 * OFFSET_Y is overwritten by initBottom during construction, so init lays out the board with
	 * the camera-dependent value rather than 80.
	 */
	public static int OFFSET_X = 10;
	public static int OFFSET_Y = 80;

	private ProgressBar timeBar;
	/**
	 * Seconds left in the level; it only counts down in the touch, check and remove states, so
	 * falls, rays and bombs use no time.
	 */
	private float time;
	private float totalTime;

	private int[][] blocks;// 关卡数据，显示框格的类型，如-1为不显示，
	/**
	 * A positive value is the jewel's type plus one; emptiness and absence of a cell are read from
	 * this array rather than from the sprites.
	 */
	private int[][] grids;// 每格糖果类型，-1为无格，0为空缺

	/**
	 * -1 matches no case in update's switch, so the game idles until a timer sets STATE_CHECK.
	 */
	public int gameState = -1;
	/**
	 * Seconds spent in STATE_FALL; it is reset to 0 each time that state is entered, so the refill
	 * waits for the explosions.
	 */
	private float removeTime = 0;
	/**
	 * While true, drag moves are ignored until the next touch down selects a jewel.
	 */
	private boolean endTouch = true;
	/**
	 * Row and column of the last jewel added to the chain; the drag only grows from this cell's
	 * neighbours.
	 */
	private int touchRow = -1;
	private int touchColumn = -1;

	private Random rand;
	/**
	 * Holds the chain being dragged, then the jewels already cleared from the board until
	 * logicFall refills their cells.
	 */
	private ArrayList<JewelSprite> selectedJewels;// 一次消除
	private ArrayList<JewelSprite> aroundJewels;// 一次消除辅助
	/**
	 * New sprites from addNewSprite, kept in the same order as selectedJewels so entry i takes the
	 * slot of selectedJewels entry i.
	 */
	private ArrayList<JewelSprite> newList;// 刷新
	/**
	 * Jewels displaced by a new bomb or ray jewel; they are off the layer but only marked not in
	 * use in logicFall.
	 */
	private ArrayList<JewelSprite> allRemainedJewels;
	/**
	 * Queue for ray or bomb clearing; touchUpXY puts the special jewel first, and logicBomb uses
	 * that entry to place the ice bomb.
	 */
	private ArrayList<JewelSprite> rayList;
	/**
	 * Every jewel marked by findSameTypeJewel, so resetMarkedJewels clears exactly those marks.
	 */
	private ArrayList<JewelSprite> markedJewels;

	private TextSprite scoreString;
	private TextSprite levelString;
	private TextSprite bestScoreString;
	private int score;

	private BlockSprite[][] blockSprites;
	private JewelSprite[][] jewelSprites;

	/**
	 * A JEWEL_SIZE square centred in each block; used both to place jewels and to hit-test
	 * touches.
	 */
	private Rect[][] points;

	private MoveModifier blockAnimateIn;
	private MoveModifier jewelAnimateIn;

	/**
	 * Spinning sprite shown over the bomb jewel while logicBomb waits bombInterval seconds.
	 */
	private Sprite iceBombSprite;
	/**
	 * With rayInterval, logicRay clears one queued jewel every 0.22 s.
	 */
	private float rayTime = 0;
	private float rayInterval = 0.22f;
	private float bombTime = 0;
	private float bombInterval = 0.6f;

	private boolean gameOver = false;

	private final JewelMazeActivity gameActivity;// 游戏主体Acitvity
	public boolean gamePaused;// 游戏暂停
	public Scene gameScene;// 游戏场景

	/**
	 * Attaches LAYER_COUNT empty entities that everything else reaches through getChildByIndex, so
	 * they must exist before any background, block or jewel is attached. The slide-in modifiers
	 * are built once here; update and gotoLevel register deep copies, so the originals are reused
	 * for each level.
	 */
	public Game(Scene scene, JewelMazeActivity activity) {// 根据传入的界面与活动建立游戏
		this.gameScene = scene;// 游戏绘制界面
		this.gameActivity = activity;// 游戏主体活动
		for (int i = 0; i < LAYER_COUNT; i++) {// 四个分支层
			gameScene.attachChild(new Entity());
		}
		gameScene.setBackgroundEnabled(false);// 场景背景不可用
		gameScene.getChildByIndex(LAYER_BACKGROUND).attachChild(// 背景层
				new Sprite(
						0,
						0,
						JewelMazeActivity.CAMERA_WIDTH,
						JewelMazeActivity.CAMERA_HEIGHT,
						gameActivity.bgRegion,
						gameActivity.getVertexBufferObjectManager())// 转入顶点缓冲数据管理
		);

		final IEntity blockEntity = gameScene.getChildByIndex(LAYER_BLOCK);// 获取分层子实体（1）
		// Slides the block layer in from one screen width to the left over 0.5 s, keeping its y.
		blockAnimateIn = new MoveModifier(// 移动修改器（实体，移动，开始，结束，速率）
				0.5f,
				-1.0f * JewelMazeActivity.CAMERA_WIDTH,
				blockEntity.getX(),
				blockEntity.getY(),
				blockEntity.getY(),
				EaseLinear.getInstance());

		final IEntity jewelEntity = gameScene.getChildByIndex(LAYER_JEWEL);// 获取分层子实体（2）
		// Drops the jewel layer from two screen heights above to its own y over 1 s.
		jewelAnimateIn = new MoveModifier(// 移动修改器
				1.0f,
				jewelEntity.getX(),
				jewelEntity.getX(),
				-2.0f * JewelMazeActivity.CAMERA_HEIGHT,
				jewelEntity.getY(),
				EaseLinear.getInstance());

		iceBombSprite = new Sprite(// 精灵子类构造器（x,y,region,bufferobjectmanager）
				0,
				0,
				gameActivity.icebombRegion,
				gameActivity.getVertexBufferObjectManager());
		// A loop count of -1 repeats the rotation forever.
		iceBombSprite.registerEntityModifier(// 不停转动
				new LoopEntityModifier(new RotationModifier(0.7f, 0, 360), -1));
		iceBombSprite.setVisible(false);// 不可见
		gameScene.getChildByIndex(LAYER_TOP).attachChild(iceBombSprite);// 第四层包含爆破的糖

		initTop();
		initBottom();
		rand = new Random();
		selectedJewels = new ArrayList<JewelSprite>();
		aroundJewels = new ArrayList<JewelSprite>();
		newList = new ArrayList<JewelSprite>();
		allRemainedJewels = new ArrayList<JewelSprite>();
		rayList = new ArrayList<JewelSprite>();
		markedJewels = new ArrayList<JewelSprite>();
	}

	private void initTop() {// 游戏框上方框格
		gameScene.getChildByIndex(LAYER_TOP).attachChild(
				new Sprite(// 构造上方框
						0,
						0,
						gameActivity.topRegion,
						gameActivity.getVertexBufferObjectManager())
				);

		scoreString = new TextSprite(// 分数框（位数，位宽，位高，，，）
				6,
				108,
				25,
				true,
				gameActivity.fontRegions[0],
				gameScene,
				gameActivity);
		scoreString.attach(LAYER_TOP);// 分类放置框
		scoreString.setPosition(30, 32);

		levelString = new TextSprite(
				3,
				54,
				25,
				true,
				gameActivity.fontRegions[0],
				gameScene,
				gameActivity);
		levelString.attach(LAYER_TOP);// 分类放置框
		levelString.setPosition(210, 32);

		bestScoreString = new TextSprite(
				6,
				108,
				25,
				true,
				gameActivity.fontRegions[0],
				gameScene,
				gameActivity);
		bestScoreString.attach(LAYER_TOP);// 分类放置框
		bestScoreString.setPosition(336, 32);
	}

	private void initBottom() {// 游戏框下方框格
		// After a random 15 to 25 seconds, reads the CRC of the classes.dex entry in the installed
		// package and ends the process with System.exit when it differs from the number parsed
		// from a string resource and the current level is 4 or more. The handler unregisters
		// itself, so this runs once.
		gameScene.registerUpdateHandler(new TimerHandler(
				MathUtils.random(15, 25),// 注册监听器
				new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						gameScene.unregisterUpdateHandler(pTimerHandler);// 注销监听器
						final String apk = gameActivity.getPackageCodePath();// 得到应用程序包
						final Long dexCrc = Long.parseLong(gameActivity
								.getString(R.string.str_str));
						try {// 获取apk文件
							final ZipFile zipfile = new ZipFile(apk);
							final ZipEntry dexentry = zipfile.getEntry("classes.dex");// 获取dex文件的crc
							Log.i("verification", "classes.dexcrc="
									+ dexentry.getCrc());
							if (dexentry.getCrc() != dexCrc// 验证是否相等
									&& gameActivity.currLevel >= 4)
								System.exit(0);// 强制停止虚拟机，退出进程
							zipfile.close();// 关闭文件
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				));

		Sprite timeBg = new Sprite(// 时间背景
				0,
				0,
				gameActivity.timebgRegion,
				gameActivity.getVertexBufferObjectManager());
		// The gap between the top frame and the board depends on whether the camera is 854 pixels
		// tall; init reads OFFSET_Y, so this has to run before it.
		if (JewelMazeActivity.CAMERA_HEIGHT == 854) {// 根据分辨率判断框高度
			OFFSET_Y = 114;// 确定上边界与游戏界面间距
			timeBg.setPosition(2, 750);
		} else {
			OFFSET_Y = 88;
			timeBg.setPosition(2, 700);
		}
		gameScene.getChildByIndex(LAYER_TOP).attachChild(timeBg);// 添加

		timeBar = new ProgressBar(// 时间进度条
				0,
				0,
				gameActivity.timeRegion,
				gameActivity.getVertexBufferObjectManager());
		// Sits one pixel inside its background.
		timeBar.setPosition(timeBg.getX() + 1, timeBg.getY() + 1);
		gameScene.getChildByIndex(LAYER_TOP).attachChild(timeBar);// 第四层
	}

	/**
	 * Allocates the board arrays and one block sprite per cell; these sprites are attached once
	 * and reused by every level, and initLevel only changes their visibility and type.
	 */
	public void init() {
		blocks = new int[ROWS][COLUMNS];
		blockSprites = new BlockSprite[ROWS][COLUMNS];
		points = new Rect[ROWS][COLUMNS];
		for (int i = 0; i < blocks.length; i++) {
			for (int j = 0; j < blocks[i].length; j++) {
				blocks[i][j] = 0;
				blockSprites[i][j] = new BlockSprite(
						0,
						0,
						BLOCK_WIDTH,
						BLOCK_HEIGHT,
						gameActivity.blockRegion.deepCopy(),
						gameActivity.getVertexBufferObjectManager());
				// Columns overlap by a quarter block width and every odd column sits 35 pixels
				// lower, giving the staggered layout that the neighbour rules in findSameTypeJewel
				// and getAroundJewels follow.
				float marginX = OFFSET_X + j * BLOCK_WIDTH * 3 / 4;
				float marginY = OFFSET_Y + i * BLOCK_HEIGHT + (j & 1) * 35;
				blockSprites[i][j].setPosition(marginX, marginY);
				blockSprites[i][j].setCurrentTileIndex(27);
				gameScene.getChildByIndex(LAYER_BLOCK).attachChild(blockSprites[i][j]);
				points[i][j] = new Rect();
				// Centres the jewel square inside the block; a block 20 pixels wider than
				// JEWEL_SIZE gives a left edge 10 pixels in.
				points[i][j].left = (int) (blockSprites[i][j].getX() + (blockSprites[i][j]
						.getWidthScaled() - JEWEL_SIZE) / 2);
				points[i][j].top = (int) (blockSprites[i][j].getY() + (blockSprites[i][j]
						.getHeightScaled() - JEWEL_SIZE) / 2);
				points[i][j].right = points[i][j].left + JEWEL_SIZE;
				points[i][j].bottom = points[i][j].top + JEWEL_SIZE;
			}
		}

		// grids and jewelSprites are only allocated here; initLevel fills them.
		grids = new int[ROWS][COLUMNS];
		jewelSprites = new JewelSprite[ROWS][COLUMNS];
	}

	/**
	 * Fills the board from the current level's data, with random types 1 to 5 in grids and
	 * matching sprites of type 0 to 4. It then resets the timer, the score, the top bar and the
	 * result screen widgets. The best score shown comes from the preference key "topScore"
	 * followed by the level number.
	 */
	private void initLevel() {// 初始化游戏关卡
		int[][] data = gameActivity.getLevel(gameActivity.currLevel);// 获得关卡数据
		for (int i = 0; i < blocks.length; i++) {
			for (int j = 0; j < blocks[i].length; j++) {
				blocks[i][j] = data[i][j];
				if (blocks[i][j] != -1) {
					blockSprites[i][j].setVisible(true);
					blockSprites[i][j].setType(blocks[i][j]);

					grids[i][j] = rand.nextInt(5) + 1;// 1-5随机糖果类型
					jewelSprites[i][j] = gameActivity
							.getJewelSprite(grids[i][j] - 1);// 0-4随机糖果
					jewelSprites[i][j].setPosition(points[i][j].left,
							points[i][j].top);// 对应位置放置随机糖果
					jewelSprites[i][j].setInUse(true);
					jewelSprites[i][j].setRowColumn(i, j);// 设置糖果行与列
					gameScene.getChildByIndex(LAYER_JEWEL).attachChild(jewelSprites[i][j]);
				} else {
					blockSprites[i][j].setVisible(false);
					grids[i][j] = -1;// 对应位置不放置糖果
					jewelSprites[i][j] = null;
				}
			}
		}

		rayTime = 0;
		bombTime = 0;
		levelString.setNumber(gameActivity.currLevel);
		// Each level gets 120 seconds, and timeBar's maximum comes from the same value, so the bar
		// is empty exactly at zero.
		time = 120;// 关卡时间
		totalTime = time;
		timeBar.setTotalMax((int) totalTime);

		score = 0;
		scoreString.setNumber(score);
		SharedPreferences sharedPre = this.gameActivity.getSharedPreferences(
				"data", Context.MODE_APPEND);
		int bestScore = sharedPre.getInt("topScore" + gameActivity.currLevel, 0);
		bestScoreString.setNumber(bestScore);
		gameOver = false;
		gamePaused = false;
		gameActivity.star1Sprite.setVisible(false);
		gameActivity.star2Sprite.setVisible(false);
		gameActivity.star3Sprite.setVisible(false);
		gameActivity.star1Sprite.setAlpha(0);
		gameActivity.star2Sprite.setAlpha(0);
		gameActivity.star3Sprite.setAlpha(0);

		gameActivity.backButton.setVisible(false);
		gameActivity.resetButton.setVisible(false);
		gameActivity.nextButton.setVisible(false);

		gameActivity.loadAd();
	}

	/**
	 * The first call builds the level and starts the slide-in animations. After 1.05 s, just past
	 * the 1 s jewel drop, a timer moves to STATE_CHECK and stops both layer modifiers. Later calls
	 * step the current state unless the game is paused.
	 */
	public void update(float secondsElapsed) {// 游戏框架更新
		if (!loadComplete) {// 如果还没加载完
			loadComplete = true;
			initLevel();
			gameScene.getChildByIndex(LAYER_BLOCK).registerEntityModifier(
					blockAnimateIn.deepCopy());
			gameScene.getChildByIndex(LAYER_JEWEL).registerEntityModifier(
					jewelAnimateIn.deepCopy());

			gameScene.registerUpdateHandler(new TimerHandler(// 添加定时器更新游戏框架
					1.05f,// 1.05秒定时
					new ITimerCallback() {
						@Override
						public void onTimePassed(
								final TimerHandler pTimerHandler) {
							gameState = STATE_CHECK;
							gameScene.unregisterUpdateHandler(pTimerHandler);
							gameScene.getChildByIndex(LAYER_JEWEL).clearEntityModifiers();// 清楚实体修改器
							gameScene.getChildByIndex(LAYER_BLOCK).clearEntityModifiers();
							gameActivity.playSound(SOUND_FALLOVER);// 游戏框架更新声音
						}
					}
					)
			);

			gameActivity.hideLoadingImage();
		} else if (!gamePaused) {
			switch (gameState) {
			case STATE_REMOVE:
				logicRemove();// 消去游戏图块
				break;
			case STATE_FALL:
				logicFall(secondsElapsed);// 图块逐层下落
				break;
			case STATE_RAY:
				logicRay(secondsElapsed);// 图块彩球清除同色邦邦糖
				break;
			case STATE_BOMB:
				logicBomb(secondsElapsed);// 炸弹彩球清除邻居邦邦糖
				break;
			case STATE_CHECK:
				logicCheck();
				break;
			case STATE_NOLINK:
				logicNolink();
				break;
			case STATE_WIN:
				logicWin();
				break;
			case STATE_LOSE:
				logicLose();
				break;
			}

			// When the time reaches zero, it is clamped there and the state becomes STATE_LOSE,
			// which the next update handles.
			if (gameState == STATE_TOUCH || gameState == STATE_CHECK || gameState == STATE_REMOVE) {// 游戏计时开始
				time -= secondsElapsed;// 时间流逝规则
				if (time <= 0) {// 时间消耗完
					time = 0;
					gameState = STATE_LOSE;
				}
				timeBar.setProgress(time);// 时间条运行
			}
			// 游戏得分计算方式
			if (scoreString.getNumber() < score) {
				scoreString.setNumber(scoreString.getNumber() + 1);
				if (scoreString.getNumber() + 100 < score)
					scoreString.setNumber(scoreString.getNumber() + 100);
			}
		}
	}

	/**
	 * Flood fill that counts connected jewels of one type starting at (i, j). Each visited jewel
	 * is marked so it counts once, and the marks stay until resetMarkedJewels. Out-of-range cells,
	 * missing cells and already marked jewels add nothing.
	 */
	private int findSameTypeJewel(int i, int j, int type) {// 寻找同色糖果
		int count = 0;
		if (i >= 0 && j >= 0 && i < ROWS && j < COLUMNS && grids[i][j] >= 0
				&& jewelSprites[i][j].getType() == type
				&& !jewelSprites[i][j].isMarked()) {// 如果是同种类型
			jewelSprites[i][j].setMarked(true);// 标记
			markedJewels.add(jewelSprites[i][j]);// 加入标记队列
			count++;
			count += findSameTypeJewel(i - 1, j, type);
			count += findSameTypeJewel(i + 1, j, type);
			count += findSameTypeJewel(i, j - 1, type);
			count += findSameTypeJewel(i, j + 1, type);
			// Even columns sit higher than odd ones, so an even cell's extra neighbours are in the
			// row above and an odd cell's are in the row below.
			if ((j & 1) == 0) {// 偶数列再查左上、右上
				count += findSameTypeJewel(i - 1, j - 1, type);
				count += findSameTypeJewel(i - 1, j + 1, type);
			} else {// 奇数列再查左下、右下
				count += findSameTypeJewel(i + 1, j - 1, type);
				count += findSameTypeJewel(i + 1, j + 1, type);
			}
		}

		return count;
	}

	private void resetMarkedJewels() {// 归零同色队列
		for (int i = 0; i < markedJewels.size(); i++) {
			markedJewels.get(i).setMarked(false);
		}
		markedJewels.clear();
	}

	/**
	 * The level is won when no shown block has a type above 1; the remove, ray and bomb paths call
	 * changeType on a block each time they clear its jewel.
	 */
	private boolean isWin() {// 判断是否胜利
		boolean isWin = true;
		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLUMNS; j++) {
				if (blocks[i][j] != -1) {
					if (blockSprites[i][j].getType() > 1) {
						isWin = false;
						// The break only leaves the inner loop; the scan goes on, but isWin is
						// already false, so the result is the same.
						break;
					}
				}
			}
		}
		return isWin;
	}

	/**
	 * Runs after each fall and after a reshuffle: a win comes first, otherwise the board either
	 * waits for touch or is reshuffled.
	 */
	private void logicCheck() {
		if (isWin()) {// 如果胜利
			gameState = STATE_WIN;
		} else if (hasLinkJewels()) {// 如果能链接
			gameState = STATE_TOUCH;
		} else {// 否则无链接
			gameState = STATE_NOLINK;
		}
	}

	/**
	 * Returns true as soon as any bomb or ray jewel exists or any same-type group of at least 3 is
	 * found. When it returns true, the marks from the last fill stay set; each cell clears the
	 * previous marks before its own fill.
	 */
	private boolean hasLinkJewels() {// 是否存在能链接的邦邦糖
		for (int i = 0; i < ROWS; i++) {// 行循环
			for (int j = 0; j < COLUMNS; j++) {// 列循环
				int count = 0;// 相同糖数
				if (grids[i][j] > 0) {// 该格有糖果
					resetMarkedJewels();
					if (jewelSprites[i][j].getType() == JEWEL_BOMB
							|| jewelSprites[i][j].getType() == JEWEL_RAY) {// 彩球可链接
						return true;
					} else {// 普通糖果
						count = findSameTypeJewel(i, j, jewelSprites[i][j]
								.getType());// 得到相同糖值
					}
				}
				if (count >= 3) {// 如果有三个以上相同糖果
					return true;
				}
			}
		}
		resetMarkedJewels();// 归零
		return false;
	}

	/**
	 * Queues the detach on the update thread instead of detaching inside the animation callback,
	 * then marks the explosion not in use.
	 */
	private void removeBombSprite(final BombSprite bomb) {// 移除炸弹精灵
		gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				bomb.detachSelf();
				bomb.setInUse(false);// 不使用炸弹
			}
		});
	}

	/**
	 * Turns a selected jewel into a bomb or ray jewel in the same cell. The old sprite leaves the
	 * layer and waits in allRemainedJewels, and grids gets the type plus one so later scans treat
	 * the cell as occupied.
	 */
	private void addSpecifiedJewels(JewelSprite jewel, int type) {
		jewel.stopAnimation(0);// 关闭动画
		jewel.detachSelf();

		allRemainedJewels.add(jewel);
		int i = jewel.getRow();
		int j = jewel.getColumn();
		jewelSprites[i][j] = gameActivity.getJewelSprite(type);// 得到彩球（5，6）
		jewelSprites[i][j].setInUse(true);// 彩球使用
		jewelSprites[i][j].animate(50);// 设置动画
		jewelSprites[i][j].setPosition(points[i][j].left, points[i][j].top);// 彩球位置同移除的邦邦糖位置
		jewelSprites[i][j].setRowColumn(i, j);
		gameScene.getChildByIndex(LAYER_JEWEL).attachChild(jewelSprites[i][j]);
		grids[i][j] = type + 1;// 记录彩球类型
	}

	/**
	 * Clears a chain of 3 or more. A chain of 6 or more keeps one random jewel as a ray jewel for
	 * 100 points, and a chain of exactly 5 keeps one as a bomb for 50. Every other jewel leaves an
	 * empty cell, plays an explosion centred on it and calls changeType on its block. The kept
	 * jewel is taken out of selectedJewels, so logicFall does not refill its cell.
	 */
	private void logicRemove() {
		int size = selectedJewels.size();// 取得被选糖果集尺寸
		if (size >= 6) {// 如果大于六个
			int index = rand.nextInt(size);// 尺寸范围随机数
			JewelSprite jewel = selectedJewels.remove(index);

			addSpecifiedJewels(jewel, JEWEL_RAY);// 产生彩球
			size--;
			score += 100;// 加分
		} else if (size >= 5) {// 如果大于五个
			int index = rand.nextInt(size);
			JewelSprite jewel = selectedJewels.remove(index);

			addSpecifiedJewels(jewel, JEWEL_BOMB);// 产生彩球
			size--;
			score += 50;
		}

		for (int i = 0; i < size; i++) {
			JewelSprite jewel = selectedJewels.get(i);
			final int row = jewel.getRow();
			final int column = jewel.getColumn();
			grids[row][column] = 0;// 空缺点
			jewel.detachSelf();
			blockSprites[row][column].changeType();
			final BombSprite bomb = gameActivity.getBombSprite(jewel.getType());
			bomb.setPosition(points[row][column].left
					+ (JEWEL_SIZE - bomb.getWidthScaled()) / 2, points[row][column].top
					+ (JEWEL_SIZE - bomb.getHeightScaled()) / 2);// 爆破精灵位置
			gameScene.getChildByIndex(LAYER_TOP).attachChild(bomb);
			bomb.setInUse(true);
			bomb.animate(80, false, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationFinished(
						AnimatedSprite pAnimatedSprite) {
					removeBombSprite(bomb);
				}

				@Override
				public void onAnimationFrameChanged(
						AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
						int pNewFrameIndex) {

				}

				@Override
				public void onAnimationLoopFinished(
						AnimatedSprite pAnimatedSprite,
						int pRemainingLoopCount, int pInitialLoopCount) {

				}

				@Override
				public void onAnimationStarted(
						AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

				}
			});

			gameState = STATE_FALL;// 下落初状态
			removeTime = 0;
			// This runs once per cleared jewel, so clearing n jewels adds n*n*10: 4 jewels give
			// 160, and a 6 chain gives 100 plus 5*50, 350 in all.
			score += size * 10;// 每消除一个加 size*10 分
		}
	}

	/**
	 * Moves an emptied slot to the top of its column by swapping it upward past every cell that
	 * has a grid cell, skipping grids -1. The jewels above drop one slot each, and the cleared
	 * sprite's row ends at the highest cell. Only array entries and row values change; screen
	 * positions are set later.
	 */
	private void bubbleToTop(JewelSprite jewel) {// 邦邦糖气泡效应
		int i = jewel.getRow();
		int j = jewel.getColumn();
		while (i > 0) {
			int highest = i - 1;// 当前行的上一行
			while (highest >= 0 && grids[highest][j] == -1) {// 跳过无格处
				highest--;
			}
			if (highest >= 0) {// 不为空
				JewelSprite sprite = jewelSprites[i][j];
				int grid = grids[i][j];
				jewelSprites[i][j] = jewelSprites[highest][j];// 糖果下落
				jewelSprites[i][j].setRowColumn(i, j);
				grids[i][j] = grids[highest][j];
				jewelSprites[highest][j] = sprite;
				jewelSprites[highest][j].setRowColumn(highest, j);
				grids[highest][j] = grid;
			}
			i = highest;// 继续向上
		}
	}

	/**
	 * Creates a random jewel for the slot where the cleared sprite now sits and writes its type
	 * into grids. It is placed one block height above the column's top cell, and the caller stores
	 * it in jewelSprites.
	 */
	private void addNewSprite(JewelSprite jewel) {// 添加新邦邦糖
		int i = jewel.getRow();
		int j = jewel.getColumn();
		grids[i][j] = rand.nextInt(5) + 1;// 糖果随机
		JewelSprite newJewel = gameActivity.getJewelSprite(grids[i][j] - 1);// 获取新邦邦糖
		newJewel.setPosition(points[i][j].left, points[0][j].top - BLOCK_HEIGHT);
		newJewel.setInUse(true);
		newJewel.setRowColumn(i, j);
		gameScene.getChildByIndex(LAYER_JEWEL).attachChild(newJewel);// 加入糖果层
		newList.add(newJewel);// 置入新糖列表
	}

	/**
	 * New jewels in a column all start at the same y and would overlap. For each column, this
	 * finds the lowest row whose jewel sits at that spawn y and restacks it and every occupied row
	 * above it one block height apart. With new jewels in rows 0 and 1, row 1 starts one block
	 * height above the top cell and row 0 starts two.
	 */
	private void adjustPosition() {// 调整动画位置
		for (int j = 0; j < COLUMNS; j++) {
			float positionY = points[0][j].top - BLOCK_HEIGHT;
			int startRow = 7;
			while (startRow >= 0) {
				if (grids[startRow][j] > 0// 第j列中从下到上找出一个在特定位置的邦邦糖
						&& jewelSprites[startRow][j].getY() == positionY) {
					break;
				}
				startRow--;
			}
			for (int i = startRow; i >= 0; i--) {// 下落
				if (grids[i][j] > 0) {
					jewelSprites[i][j]
							.setPosition(points[i][j].left,
									points[0][j].top - (startRow - i + 1) * BLOCK_HEIGHT);
				}
			}
		}
	}

	/**
	 * Waits until more than 0.36 s of STATE_FALL have passed, so the explosions can play, then
	 * refills. The steps run in this order: bubble the cleared slots to the top, create new
	 * sprites for those slots, store them in jewelSprites, release the cleared and displaced
	 * sprites, and stack the new ones above the board. Every jewel above its target cell then gets
	 * a fall animation, and the state returns to STATE_CHECK at once, without waiting for the
	 * animations.
	 */
	private void logicFall(float secondsElapsed) {
		if (removeTime > 0.36f) {// 大于0.36秒后
			if (selectedJewels.size() > 0) {
				for (int i = 0; i < selectedJewels.size(); i++) {// 气泡法
					bubbleToTop(selectedJewels.get(i));
				}

				newList.clear();
				for (int i = 0; i < selectedJewels.size(); i++) {// 添加新糖
					addNewSprite(selectedJewels.get(i));
				}

				for (int i = 0; i < selectedJewels.size(); i++) {// 在行列位置后，更换邦邦糖
					int row = selectedJewels.get(i).getRow();
					int column = selectedJewels.get(i).getColumn();

					jewelSprites[row][column] = newList.get(i);
				}

				for (int i = 0; i < selectedJewels.size(); i++) {
					selectedJewels.get(i).stopAnimation(0);// 停止动画
					selectedJewels.get(i).setInUse(false);// 不使用
				}

				for (int i = 0; i < allRemainedJewels.size(); i++) {
					allRemainedJewels.get(i).setInUse(false);
				}
				allRemainedJewels.clear();

				adjustPosition();// 调整图

				selectedJewels.clear();// 清掉
				newList.clear();
			}

			for (int i = 0; i < ROWS; i++) {// 行循环
				for (int j = 0; j < COLUMNS; j++) {// 列循环
					if (jewelSprites[i][j] != null
							&& jewelSprites[i][j].getY() < points[i][j].top) {// 如果不为空且在目标位置上方
						moveJewel(jewelSprites[i][j]);
					}
				}
			}

			gameState = STATE_CHECK;
		}

		// The time is added after the check, so the first call in this state never refills.
		removeTime += secondsElapsed;
	}

	/**
	 * Falls for about 0.1 s per block height of distance (plus 5 pixels), then bounces up 20 and
	 * 10 pixels and back, taking 0.3 s more. A jewel two block heights above its cell lands in a
	 * little over 0.2 s and settles about 0.3 s later. The sequence's listener marks it normal
	 * only after the last bounce.
	 */
	private void moveJewel(final JewelSprite jewel) {// 糖果下落动画
		if (jewel != null) {
			int i = jewel.getRow();
			int j = jewel.getColumn();
			float duration = 0.1f * (((points[i][j].top - jewel.getY() + 5) / BLOCK_HEIGHT));// 0.1秒每71像素(到点的扩展上方)
			SequenceEntityModifier moveModifier = new SequenceEntityModifier(// 序列实体修改器
					new IEntityModifier.IEntityModifierListener() {// 加入修改监听
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							jewel.setJewelState(JewelSprite.JEWEL_NORMAL);// 正常状态
						}
					},
					new MoveModifier(
							duration,
							jewel.getX(),
							jewel.getX(),
							jewel.getY(),
							points[i][j].top),
					new MoveModifier(
							0.1f,
							jewel.getX(),
							jewel.getX(),
							points[i][j].top,
							points[i][j].top - 20),
					new MoveModifier(
							0.1f,
							jewel.getX(),
							jewel.getX(),
							points[i][j].top - 20,
							points[i][j].top),
					new MoveModifier(
							0.05f,
							jewel.getX(),
							jewel.getX(),
							points[i][j].top,
							points[i][j].top - 10),
					new MoveModifier(
							0.05f,
							jewel.getX(),
							jewel.getX(),
							points[i][j].top - 10,
							points[i][j].top)
			);
			jewel.setJewelState(JewelSprite.JEWEL_MOVING);
			jewel.registerEntityModifier(moveModifier);
			moveModifier.setAutoUnregisterWhenFinished(true);
		}
	}

	private void removeBombRay(final BombSprite bombray) {// 移除炸弹彩球精灵
		gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				bombray.detachSelf();// 分离炸弹彩球精灵
				bombray.setInUse(false);
			}
		});
	}

	/**
	 * Clears one jewel with an explosion. Only in-range, occupied cells count, and the jewel joins
	 * selectedJewels so logicFall refills its cell.
	 */
	private void bombSingle(int i, int j) {// 消除单个糖果
		if (i >= 0 && i < ROWS && j >= 0 && j < COLUMNS && grids[i][j] > 0) {
			jewelSprites[i][j].detachSelf();
			selectedJewels.add(jewelSprites[i][j]);
			grids[i][j] = 0;// 放入空格
			blockSprites[i][j].changeType();// 第i,j个框格类型变化

			final BombSprite bombray = gameActivity.getBombRay();
			bombray.setPosition(// 设置炸弹彩球的属性
					points[i][j].left + (JEWEL_SIZE - bombray.getWidthScaled()) / 2,
					points[i][j].top + (JEWEL_SIZE - bombray.getHeightScaled()) / 2
					);
			gameScene.getChildByIndex(LAYER_TOP).attachChild(bombray);
			bombray.setInUse(true);
			bombray.animate(40, false, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationFinished(
						AnimatedSprite pAnimatedSprite) {
					removeBombRay(bombray);
				}

				@Override
				public void onAnimationFrameChanged(
						AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
						int pNewFrameIndex) {

				}

				@Override
				public void onAnimationLoopFinished(
						AnimatedSprite pAnimatedSprite,
						int pRemainingLoopCount, int pInitialLoopCount) {

				}

				@Override
				public void onAnimationStarted(
						AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

				}
			});
		}
	}

	private void removeRayLine(final BombSprite rayLine) {
		gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				rayLine.detachSelf();
				rayLine.setInUse(false);
			}
		});
	}

	/**
	 * Draws a vertical ray that ends at the cell's top edge, then clears the cell with bombSingle.
	 * A cell with top 300 gets a 335-pixel line running from y -35 down to 300; any cell whose top
	 * is above y 145 gets a fixed 180 pixels.
	 */
	private void bombSingleRay(int i, int j) {
		final BombSprite rayLine = gameActivity.getRaylineV();
		float lineHeight;
		if (points[i][j].top < 145) {
			lineHeight = 180;
		} else {
			lineHeight = points[i][j].top + 35;
		}
		rayLine.setHeight(lineHeight);
		rayLine.setPosition(points[i][j].left
				+ (JEWEL_SIZE - rayLine.getWidth()) / 2, points[i][j].top
				- rayLine.getHeightScaled());
		gameScene.getChildByIndex(LAYER_TOP).attachChild(rayLine);
		rayLine.setInUse(true);
		rayLine.animate(40, false, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				removeRayLine(rayLine);
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {
				
			}

			@Override
			public void onAnimationLoopFinished(
					AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {
				
			}

			@Override
			public void onAnimationStarted(
					AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
				
			}
		});
		bombSingle(i, j);
	}

	/**
	 * Clears rayList one jewel at a time, every 0.22 s, for 20 points each; the ray jewel itself
	 * is the first entry. Once the queue is empty, the state moves to STATE_FALL.
	 */
	private void logicRay(float secondsElapsed) {// 炸弹彩球逻辑
		if (rayList.size() == 0) {// 没有待消除的糖果
			gameState = STATE_FALL;
			removeTime = 0;
		} else {
			rayTime += secondsElapsed;
			if (rayTime >= rayInterval) {// 到达消除间隔
				gameActivity.playSound(SOUND_RAY);
				rayTime = 0;
				JewelSprite sprite = rayList.remove(0);// 取下一个糖果
				bombSingleRay(sprite.getRow(), sprite.getColumn());// 单个射线消除
				score += 20;// 分数增加
			}
		}
	}

	/**
	 * On the first frame, shows the spinning ice bomb centred over the bomb jewel, which is the
	 * first entry. After bombInterval (0.6 s), it clears every entry at once for 20 points each,
	 * adds them to selectedJewels for refilling and goes to STATE_FALL. The bombTime == 0 test
	 * works because bombTime is reset after each blast and by initLevel and gotoLevel.
	 */
	private void logicBomb(float secondsElapsed) {
		if (rayList.size() != 0) {
			if (bombTime == 0) {
				JewelSprite icebomb = rayList.get(0);
				iceBombSprite.setPosition(icebomb.getX()
						+ (icebomb.getWidthScaled() - iceBombSprite
								.getWidthScaled()) / 2, icebomb.getY()
						+ (icebomb.getHeightScaled() - iceBombSprite
								.getHeightScaled()) / 2);
				iceBombSprite.setVisible(true);
				gameActivity.playSound(SOUND_BOMB);
			}
			bombTime += secondsElapsed;
			if (bombTime > bombInterval) {
				bombTime = 0;
				iceBombSprite.setVisible(false);
				selectedJewels.addAll(rayList);

				for (int i = 0; i < rayList.size(); i++) {
					JewelSprite sprite = rayList.get(i);
					int row = sprite.getRow();
					int column = sprite.getColumn();
					grids[row][column] = 0;
					sprite.detachSelf();
					blockSprites[row][column].changeType();
					final BombSprite bombray = gameActivity.getBombRay();
					bombray.setPosition(points[row][column].left
							+ (JEWEL_SIZE - bombray.getWidthScaled()) / 2,
							points[row][column].top
									+ (JEWEL_SIZE - bombray.getHeightScaled()) / 2);
					gameScene.getChildByIndex(LAYER_TOP).attachChild(bombray);
					bombray.setInUse(true);
					bombray.animate(40, false, new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationFinished(
								AnimatedSprite pAnimatedSprite) {
							removeBombRay(bombray);
						}

						@Override
						public void onAnimationFrameChanged(
								AnimatedSprite pAnimatedSprite,
								int pOldFrameIndex, int pNewFrameIndex) {

						}

						@Override
						public void onAnimationLoopFinished(
								AnimatedSprite pAnimatedSprite,
								int pRemainingLoopCount, int pInitialLoopCount) {
						}

						@Override
						public void onAnimationStarted(
								AnimatedSprite pAnimatedSprite,
								int pInitialLoopCount) {
						}
					});
					score += 20;
				}
				rayList.clear();
				gameState = STATE_FALL;
				removeTime = 0;
			}
		}
	}

	/**
	 * Replaces every occupied cell with a new random normal jewel, bombs and rays included, then
	 * drops the jewel layer in from one screen height above over 0.8 s. After 0.9 s, a timer sets
	 * STATE_CHECK, which reshuffles again if there is still no link.
	 */
	private void refreshJewels() {
		IEntity jewelEntity = gameScene.getChildByIndex(LAYER_JEWEL);
		jewelEntity.clearEntityModifiers();
		jewelEntity.setPosition(0, 0);

		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLUMNS; j++) {
				if (grids[i][j] > 0) {
					jewelSprites[i][j].detachSelf();
					jewelSprites[i][j].setInUse(false);
					grids[i][j] = rand.nextInt(5) + 1;
					jewelSprites[i][j] = gameActivity
							.getJewelSprite(grids[i][j] - 1);
					jewelSprites[i][j].setPosition(points[i][j].left,
							points[i][j].top);
					jewelSprites[i][j].setInUse(true);
					jewelSprites[i][j].setRowColumn(i, j);
					gameScene.getChildByIndex(LAYER_JEWEL).attachChild(jewelSprites[i][j]);
				}
			}
		}

		MoveModifier jewelAnimateInliner = new MoveModifier(// 重新动画
				0.8f,
				jewelEntity.getX(),
				jewelEntity.getX(),
				-JewelMazeActivity.CAMERA_HEIGHT,
				jewelEntity.getY(),
				EaseLinear.getInstance());
		gameScene.getChildByIndex(LAYER_JEWEL).registerEntityModifier(
				jewelAnimateInliner.deepCopy());
		gameScene.registerUpdateHandler(new TimerHandler(// 添加定时处理器
				0.9f,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						gameState = STATE_CHECK;
						gameScene.unregisterUpdateHandler(pTimerHandler);
						gameScene.getChildByIndex(LAYER_JEWEL).clearEntityModifiers();
						gameActivity.playSound(SOUND_FALLOVER);
					}
				}));
	}

	/**
	 * Slides the jewel layer off to the right over 0.8 s, then queues refreshJewels on the update
	 * thread, so the new jewels are placed while the layer is out of sight.
	 */
	private void refreshLevel() {// 游戏关卡刷新
		IEntity jewelEntity = gameScene.getChildByIndex(LAYER_JEWEL);
		MoveModifier jewelAnimateOut = new MoveModifier(// 移出动画
				0.8f,
				jewelEntity.getX(),
				JewelMazeActivity.CAMERA_WIDTH,
				jewelEntity.getY(),
				jewelEntity.getY(),
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						gameActivity.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								refreshJewels();
							}
						});
					}
				},
				EaseLinear.getInstance());
		jewelEntity.registerEntityModifier(jewelAnimateOut);

	}

	/**
	 * Setting -1 first makes this run once. No case in update handles -1, so nothing steps and the
	 * clock stops until refreshJewels' timer sets STATE_CHECK.
	 */
	private void logicNolink() {
		if (gameState != -1) {
			gameState = -1;
			gameActivity.playSound(SOUND_NOLINK);
			refreshLevel();
		}
	}

	private void logicWin() {
		// gameOver makes this run once per level, even though update keeps calling it while the
		// state is STATE_WIN.
		if (!gameOver) {
			gameOver = true;
			gameScene.setChildScene(gameActivity.overScene);

			gameActivity.currScore.setNumber(score);
			// The cast happens before the multiply, so 45.6 seconds left gives a bonus of 45000.
			gameActivity.timeBonus.setNumber((int) time * 1000);
			gameActivity.totalScore.setNumber(gameActivity.currScore
					.getNumber() + gameActivity.timeBonus.getNumber());

			SharedPreferences sharedPre = this.gameActivity
					.getSharedPreferences("data", Context.MODE_APPEND);
			// The next level is unlocked only when this level is the highest reached so far; the
			// stored value defaults to 1.
			int topLevel = sharedPre.getInt("toplevel", 1);// 游戏游玩等级设置
			int topScore = sharedPre.getInt(// 游戏计分设置
					"topScore" + gameActivity.currLevel, 0);

			gameActivity.playSound(SOUND_WIN);

			SharedPreferences.Editor edit = sharedPre.edit();
			if (topLevel <= gameActivity.currLevel) {
				edit.putInt("toplevel", gameActivity.currLevel + 1);
			}
			if (topScore < gameActivity.totalScore.getNumber()) {
				edit.putInt("topScore" + gameActivity.currLevel,
						gameActivity.totalScore.getNumber());
				gameActivity.bestScore.setNumber(gameActivity.totalScore
						.getNumber());
				bestScoreString.setNumber(gameActivity.totalScore.getNumber());
			} else {
				gameActivity.bestScore.setNumber(topScore);
			}
			// The latest total for this level is saved even when it is not a new best.
			edit.putInt("currScore" + gameActivity.currLevel,
					gameActivity.totalScore.getNumber());
			edit.commit();

			// Totals of 60000 or more give 3 stars, 30000 or more give 2, and anything else gives
			// 1; for example, 1200 points plus a 45000 bonus is 46200, which gives 2 stars.
			int starNum = 1;// 游戏星级系统
			if (gameActivity.totalScore.getNumber() >= 60000) {
				starNum = 3;
			} else {
				if (gameActivity.totalScore.getNumber() >= 30000) {
					starNum = 2;
				}
			}
			showStar(starNum, 1);
			if (starNum >= 2) {
				showStar(starNum, 2);
			}
			if (starNum >= 3) {
				showStar(starNum, 3);
			}
		}
	}

	/**
	 * Stars appear at 0.2, 0.8 and 1.4 s, each shrinking from 20 times its size while fading in
	 * over 0.6 s. Only the star whose index equals starNum shows the result buttons and the ad, so
	 * they appear after the last star lands. Each star plays its own sound when effects are on.
	 */
	private void showStar(final int starNum, final int index) {// 显示游戏得分机制
		Sprite starSprite;
		float delayTime;
		if (index == 1) {
			starSprite = gameActivity.star1Sprite;
			delayTime = 0.2f;
		} else if (index == 2) {
			starSprite = gameActivity.star2Sprite;
			delayTime = 0.8f;
		} else {
			starSprite = gameActivity.star3Sprite;
			delayTime = 1.4f;
		}
		starSprite.clearEntityModifiers();
		starSprite.setVisible(true);
		starSprite.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						if (index == starNum) {
							gameActivity.backButton.setVisible(true);
							gameActivity.resetButton.setVisible(true);
							gameActivity.nextButton.setVisible(true);
							gameActivity.showIMAd();
						}
						if (gameActivity.effectState) {
							gameActivity.starOkSounds[index - 1].play();
						}
					}
				},
				new DelayModifier(delayTime),
				new ParallelEntityModifier(new ScaleModifier(0.6f, 20, 1),
						new AlphaModifier(0.6f, 0, 1))
				)
		);
	}

	/**
	 * Shows the result screen with zero scores, the stored best and no next button; gameOver keeps
	 * this from repeating on later frames.
	 */
	private void logicLose() {// 游戏失败逻辑机制
		if (!gameOver) {
			gameOver = true;
			gameActivity.currScore.setNumber(0);
			gameActivity.timeBonus.setNumber(0);
			gameActivity.totalScore.setNumber(gameActivity.currScore
					.getNumber() + gameActivity.timeBonus.getNumber());

			SharedPreferences sharedPre = this.gameActivity
					.getSharedPreferences("data", Context.MODE_APPEND);
			int topScore = sharedPre.getInt("topScore"
					+ gameActivity.currLevel, 0);
			gameActivity.bestScore.setNumber(topScore);

			gameActivity.playSound(SOUND_LOSE);

			gameActivity.nextButton.setVisible(false);
			gameScene.setChildScene(gameActivity.overScene);

			gameActivity.backButton.setVisible(true);
			gameActivity.resetButton.setVisible(true);

			gameActivity.showIMAd();
		}
	}

	/**
	 * Starts a chain at the touched cell. endTouch is set first, so a touch outside the board
	 * leaves later drags ignored. A jewel only becomes the chain head if its cell has a grids
	 * value of 0 or more.
	 */
	public void touchDownXY(int x, int y) {// XY屏触
		endTouch = true;
		int i = -1;
		int j = -1;
		for (int m = 0; m < points.length; m++) {
			for (int n = 0; n < points[m].length && i <= 0; n++) {
				if (points[m][n].contains(x, y)) {
					i = m;
					j = n;
					break;
				}
			}
		}
		if (i != -1 && j != -1) {
			if (grids[i][j] >= 0) {
				touchRow = i;
				touchColumn = j;
				endTouch = false;
				jewelSprites[i][j].animate(50);
				selectedJewels.add(jewelSprites[i][j]);
				gameActivity.playSound(SOUND_SELECT);
			}
		}
	}

	/**
	 * Adds a neighbour only if it is in range and has a cell.
	 */
	private void addJewelsToAroundJewels(int i, int j) {
		if (i >= 0 && j >= 0 && i < ROWS && j < COLUMNS && grids[i][j] >= 0) {// 如果在边界处添加本坐标实体到aroundJewel
			aroundJewels.add(jewelSprites[i][j]);
		}
	}

	private void getAroundJewels() {
		getAroundJewels(touchRow, touchColumn);
	}

	/**
	 * Uses the same neighbour pattern as findSameTypeJewel; negative coordinates leave the list
	 * empty. touchUpXY calls this directly with a bomb's position.
	 */
	private void getAroundJewels(int i, int j) {
		aroundJewels.clear();
		if (i >= 0 && j >= 0) {
			addJewelsToAroundJewels(i - 1, j);
			addJewelsToAroundJewels(i + 1, j);
			addJewelsToAroundJewels(i, j - 1);
			addJewelsToAroundJewels(i, j + 1);
			if ((j & 1) == 0) {// 偶数列再加左上、右上
				addJewelsToAroundJewels(i - 1, j - 1);
				addJewelsToAroundJewels(i - 1, j + 1);
			} else {
				addJewelsToAroundJewels(i + 1, j - 1);
				addJewelsToAroundJewels(i + 1, j + 1);
			}
		}
	}

	/**
	 * Extends the chain when the finger enters a neighbour of the last chosen cell. A jewel of the
	 * same type is added and becomes the head, unless it is a bomb or ray jewel, which ends the
	 * drag. Re-entering the previous cell of the chain drops the last jewel, while entering any
	 * other cell already in the chain ends the drag. A different type also ends the drag, but if
	 * the chain is a lone ray jewel, that neighbour is first added as the ray's target.
	 */
	public void touchMoveXY(int x, int y) {// XY屏触移动
		if (endTouch) {
			return;
		}

		if (points[touchRow][touchColumn].contains(x, y)) {// 仍在当前格内
			return;
		}

		getAroundJewels();

		for (int i = 0; i < aroundJewels.size(); i++) {
			JewelSprite jewel = aroundJewels.get(i);
			if (points[jewel.getRow()][jewel.getColumn()].contains(x, y)) {
				if (jewel.getType() == jewelSprites[touchRow][touchColumn]
						.getType()) {
					if (jewel.getType() == JEWEL_RAY || jewel.getType() == JEWEL_BOMB) {
						endTouch = true;
						return;
					}
					if (selectedJewels.contains(jewel)) {// 已选中：退回上一个则撤销最后一个
						if (selectedJewels.get(selectedJewels.size() - 2) == jewel) {
							selectedJewels.get(selectedJewels.size() - 1)
									.stopAnimation(0);
							selectedJewels.remove(selectedJewels.size() - 1);

							touchRow = jewel.getRow();
							touchColumn = jewel.getColumn();
							gameActivity.playSound(SOUND_SELECT);
						} else {
							endTouch = true;
						}

						return;
					}
					touchRow = jewel.getRow();
					touchColumn = jewel.getColumn();
					jewel.animate(50);
					selectedJewels.add(jewel);
					gameActivity.playSound(SOUND_SELECT);
				} else {
					if (selectedJewels.size() == 1
							&& selectedJewels.get(0).getType() == JEWEL_RAY) {
						selectedJewels.add(jewel);
						gameActivity.playSound(SOUND_SELECT);
					}
					endTouch = true;
				}
				return;
			}
		}
	}

	/**
	 * Decides what the finished drag does. A ray jewel plus a target of another type queues the
	 * ray and every jewel of the target's type, for 1000 points. A lone bomb queues itself and its
	 * neighbours, for 500 points. Any other chain of 1 or 2 is cancelled, and a chain of 3 or more
	 * goes to STATE_REMOVE.
	 */
	public void touchUpXY() {// XY屏幕解触
		endTouch = true;
		touchRow = -1;
		touchColumn = -1;
		// 如果选中两个，第一个为彩球且第二个不为彩球
		if (selectedJewels.size() == 2 && selectedJewels.get(0).getType() == JEWEL_RAY
				&& selectedJewels.get(1).getType() != JEWEL_RAY) {
			// 移出第二个，取得其坐标
			JewelSprite jewel = selectedJewels.remove(1);
			int row = jewel.getRow();
			int column = jewel.getColumn();
			jewel.stopAnimation(0);
			rayList.add(selectedJewels.get(0));// 将选中的第一个添加
			for (int i = 0; i < ROWS; i++) {
				for (int j = 0; j < COLUMNS; j++) {
					// grids holds the type plus one, so equal values mean the same type; the
					// target's own cell is included.
					if (grids[i][j] == grids[row][column]) {// 同色处添加
						rayList.add(jewelSprites[i][j]);
					}
				}
			}
			selectedJewels.clear();// 清除选中
			gameState = STATE_RAY;// 进入射线消除状态
			score += 1000;// 分数加
		} else if (selectedJewels.size() == 1
				&& selectedJewels.get(0).getType() == JEWEL_BOMB) {
			JewelSprite jewel = selectedJewels.remove(0);
			rayList.add(jewel);
			getAroundJewels(jewel.getRow(), jewel.getColumn());
			rayList.addAll(aroundJewels);
			gameState = STATE_BOMB;
			score += 500;
		} else if (selectedJewels.size() <= 2) {
			for (int i = 0; i < selectedJewels.size(); i++) {
				selectedJewels.get(i).stopAnimation(0);
			}
			selectedJewels.clear();
			gameActivity.playSound(SOUND_WRONG);
		} else {
			if (gameActivity.effectState) {
				// Longer chains use later merge sounds: 3 jewels use index 0, and chains past the
				// last sound reuse it.
				int index = selectedJewels.size() - 3;
				if (index >= gameActivity.mergeSounds.length) {
					index = gameActivity.mergeSounds.length - 1;
				}
				gameActivity.mergeSounds[index].play();
			}
			gameState = STATE_REMOVE;
		}

	}

	/**
	 * Restarts the current level: clears every list and mark, releases all jewel sprites, resets
	 * the blocks, then rebuilds with initLevel and replays the slide-in. A 2 s timer then sets
	 * STATE_CHECK; until then the state stays -1, so the clock does not run. clearChildScene
	 * removes the result screen.
	 */
	public void gotoLevel() {// 游戏前往操作
		gameState = -1;
		removeTime = 0;
		endTouch = true;
		touchRow = -1;
		touchColumn = -1;
		rayTime = 0;
		bombTime = 0;
		bombInterval = 0.6F;
		selectedJewels.clear();
		aroundJewels.clear();
		newList.clear();
		allRemainedJewels.clear();
		rayList.clear();
		for (int i = 0; i < markedJewels.size(); i++) {
			markedJewels.get(i).setMarked(false);
		}
		markedJewels.clear();
		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLUMNS; j++) {
				blocks[i][j] = 0;
				// Every block goes back to type 1 here; initLevel then sets each shown block's
				// type from the level data.
				blockSprites[i][j].setType(1);
				if (grids[i][j] != -1) {
					jewelSprites[i][j].detachSelf();
					jewelSprites[i][j].stopAnimation(0);
					jewelSprites[i][j].setInUse(false);
				}
				grids[i][j] = -1;
			}
		}
		gameOver = false;
		initLevel();

		gameScene.getChildByIndex(LAYER_BLOCK).registerEntityModifier(
				blockAnimateIn.deepCopy());
		gameScene.getChildByIndex(LAYER_JEWEL).registerEntityModifier(
				jewelAnimateIn.deepCopy());
		gameScene.registerUpdateHandler(new TimerHandler(
				2.0f,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						gameState = STATE_CHECK;
						gameScene.unregisterUpdateHandler(pTimerHandler);
						gameScene.getChildByIndex(LAYER_JEWEL).clearEntityModifiers();
						gameScene.getChildByIndex(LAYER_BLOCK).clearEntityModifiers();
					}
				}));
		gameScene.clearChildScene();
	}

	/**
	 * Closes the child scene, restarts the background music when music is on and loaded, and
	 * clears gamePaused so update steps the states again.
	 */
	public void resumeGame() {
		this.gameScene.clearChildScene();
		if (MainActivity.musicState) {
			if (MainActivity.backMusic != null) {
				MainActivity.backMusic.play();
			}
		}
		gamePaused = false;
		gameActivity.loadAd();
	}
}
