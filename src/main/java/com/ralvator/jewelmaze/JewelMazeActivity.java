/*
 * Runs one level of the jewel game inside an AndEngine layout activity. onCreateResources packs
 * all graphics into one 2048x2048 texture atlas, reads every level string from an XML asset into a
 * map, and loads the sounds. onCreateScene then creates the Game, sends it each frame's elapsed
 * time, and builds the game-over and pause overlay scenes. Touches reach Game only while its state
 * is STATE_TOUCH and no overlay is showing. The public getters hand out pooled sprites and level
 * grids, and a main-thread Handler loads and shows interstitial ads on request.
 */
package com.ralvator.jewelmaze;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvator.jewelmaze.util.BombSprite;
import com.ralvator.jewelmaze.util.Constant;
import com.ralvator.jewelmaze.util.JewelSprite;
import com.ralvator.util.ButtonSprite;
import com.ralvator.util.TextSprite;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.SAXUtils;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

public class JewelMazeActivity extends LayoutGameActivity implements IOnSceneTouchListener{
	// level grid size
	private final static int COLUMNS = 7;
	/**
	 * ROWS and COLUMNS set the size of levelArray and how getLevel reads a level string: cell (row
	 * i, column j) is entry i*7+j, so a level needs at least 7*8 = 56 comma-separated values.
	 */
	private final static int ROWS = 8;
	/**
	 * These statics are overwritten with MainActivity's size whenever engine options are built,
	 * which AndEngine does inside super.onCreate. The banner check in onCreate runs after that
	 * call, so it sees the copied height.
	 */
	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 720;
	public TextSprite currScore;
	private Camera mCamera;
	private BuildableBitmapTextureAtlas mBuildableTexture;
	/**
	 * This pool and the three below are filled only by the get* methods. This class never removes
	 * entries, so each list grows to the most sprites of its kind ever needed at once.
	 */
	private ArrayList<JewelSprite> jewels;
	private ArrayList<BombSprite> rayVlines;
	private ArrayList<BombSprite> bombrays;
	private ArrayList<BombSprite> bombs;
	/**
	 * A single grid is reused by every getLevel call. Any caller still holding an earlier result
	 * sees it overwritten by the next call.
	 */
	private int[][] levelArray;
	/**
	 * Read from preferences in loadSounds. Only playSound checks effectState; the overlay buttons
	 * check MainActivity.effectState instead.
	 */
	public boolean effectState, musicState;
	public Sound raySound, bombSound, nolinkSound, winSound, loseSound;
	//render
	public TextureRegion bgRegion, topRegion, timebgRegion, timeRegion, overBgRegion,bottomRegion, pauseTitleRegion;
	/**
	 * Indexed by type in the sprite getters: jewelsRegions has 7 sheets, bombRegions 5 and
	 * fontRegions 2, so a type outside those ranges throws ArrayIndexOutOfBoundsException.
	 */
	public TiledTextureRegion[] jewelsRegions, bombRegions, fontRegions;
	public TextureRegion  icebombRegion,  starRegion;
	public TiledTextureRegion  menuRegion, pauseMenuRegion, continueRegion, resetRegion, blockRegion, resumeRegion,raylineVRegion,bombrayRegion;
	public Sprite  star1Sprite, star2Sprite, star3Sprite;
	public TextSprite  bestScore, timeBonus, totalScore;
	public MenuScene  overScene, pauseScene;
	public AnimatedSprite nextButton, resetButton, backButton;
	private AdView adView;
	private Game game;
	/**
	 * Taken from the launching intent's "level" extra, defaulting to 1; the next button advances
	 * it and wraps back to 1.
	 */
	public int currLevel; 
	/**
	 * Maps a level ID to its raw comma-separated cell string; filled while level.odx is parsed.
	 */
	private SparseArray<String> levelMap;
	private LevelLoader levelLoader;
	
	/**
	 * Created in onCreate and reused for every interstitial load the Handler performs.
	 */
	private AdRequest interAdRequest; 
	private InterstitialAd interstitial;
	public Sound mergeSounds[], selectSound, wrongSound, falloverSound, starOkSounds[];
	/**
	 * Built during field initialisation, so it is bound to the looper of the thread that creates
	 * the activity. showIMAd and loadAd post to it, so the interstitial is always driven from that
	 * thread even when the request comes from the engine's update thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==0){
				// If no ad has finished loading, message 0 does nothing and nothing retries the
				// show.
				if(interstitial.isLoaded()){
					interstitial.show();
		        }	
			}else{
				// Any message other than 0 starts a new interstitial load with the shared request.
				interstitial.loadAd(interAdRequest);
			}
				
		}
	};
	@Override
	protected int getLayoutID() {
		return R.layout.game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.andengine_surface;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		levelArray = new int[ROWS][COLUMNS];
		jewels = new ArrayList<JewelSprite>();
		bombs = new ArrayList<BombSprite>();
		rayVlines=new ArrayList<BombSprite>();
		bombrays=new ArrayList<BombSprite>();
		loadTextures();
		loadLevels();
		loadSounds();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback callback) throws Exception {
		callback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(game.gameState == Constant.STATE_TOUCH && !game.gameScene.hasChildScene()){
			int x = (int)pSceneTouchEvent.getX();
			int y = (int)pSceneTouchEvent.getY();
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
				game.touchDownXY(x, y);
			}else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE){
				game.touchMoveXY(x, y);
			}else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){
				game.touchUpXY();
			}
		}
		return true;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		CAMERA_WIDTH = MainActivity.CAMERA_WIDTH;
		CAMERA_HEIGHT = MainActivity.CAMERA_HEIGHT;
		mCamera =  new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions=new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);		
		return engineOptions;
	}
	

	private void loadTextures() {
		// All regions are registered against this one atlas before build() packs them, so every
		// image must fit together in 2048x2048.
		mBuildableTexture = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		bgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableTexture, this, "gamebg.tex");
		blockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "block.tex",14,2);
		
		jewelsRegions = new TiledTextureRegion[7];
		// The first five jewel sheets are split into 4x4 tiles (16 frames each); the last two are
		// 10x1 strips.
		for(int i=0; i<jewelsRegions.length; i++){
			if(i<5)
				jewelsRegions[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "jewels"+i+".tex",4,4);
			else
				jewelsRegions[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "jewels"+i+".tex",10,1);
		}

		bombRegions = new TiledTextureRegion[5];
		for(int i=0; i<bombRegions.length; i++){
			bombRegions[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "bomb"+i+".tex",5,1);
		}
		topRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableTexture, this, "top.tex");
		timebgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableTexture, this, "timebg.tex");
		timeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableTexture, this, "timebar.tex");
		raylineVRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "rayv.tex",4,1);
		bombrayRegion= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "bomb.tex",4,3);
		icebombRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableTexture, this, "icebomb.tex");		
		bottomRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableTexture, this, "bottom.tex");  	
		overBgRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableTexture, this, "overbg.tex");  
		continueRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "next.tex",2,1);	
		resetRegion =BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "reset.tex",2,1);
		menuRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "menu.tex",2,1);	
		starRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableTexture, this,"star.tex");
		fontRegions = new TiledTextureRegion[2];
		for(int i=0; i<fontRegions.length; i++){
			fontRegions[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "font"+i+".tex",10,1);
		}
		
		pauseTitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableTexture, this, "pausetitle.tex");
		resumeRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "resume.tex",2,1);	
		pauseMenuRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableTexture, this, "pausemenu.tex",2,1);
		
		try {
			// The builder uses no border spacing and 1 pixel of spacing and padding around each
			// image. If the images don't fit, the exception is only printed and loading carries
			// on.
			mBuildableTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		// Uploads the packed atlas so the regions can be drawn.
		mBuildableTexture.load();
	}
	
	private void loadLevels() {
		// The starting level is read here because this runs in onCreateResources, before the scene
		// and Game exist.
		currLevel = getIntent().getIntExtra("level", 1);
		levelLoader = new LevelLoader();
		levelLoader.setAssetBasePath("level/");
		// The root level element is accepted but creates no entity.
		levelLoader.registerEntityLoader(Constant.TAG_LEVEL, new IEntityLoader() {
			public IEntity onLoadEntity(String pEntityName, Attributes pAttributes) { 
				return null;
			}
		});
		// Each entity element must carry an integer level attribute, or SAXUtils throws; a missing
		// data attribute is stored as "". A repeated level ID overwrites the earlier string.
		levelLoader.registerEntityLoader(Constant.TAG_ENTITY, new IEntityLoader() {
			public IEntity onLoadEntity(String pEntityName, Attributes pAttributes) { 
				final int levelID = SAXUtils.getIntAttributeOrThrow(pAttributes, Constant.TAG_LEVEL);
				final String leveldata = SAXUtils.getAttribute(pAttributes, Constant.TAG_DATA, "");
				levelMap.put(levelID, leveldata);
				return null;
			}
		});

		// The loaders above only read levelMap when parsing starts, so creating it here, between
		// registering them and loading, is early enough; moving it after loadLevelFromAsset would
		// leave the callbacks writing to null.
		levelMap = new SparseArray<String>();
		try {
			// On an IOException the map stays empty, and a later getLevel call gets null from it
			// and throws when splitting.
			levelLoader.loadLevelFromAsset(this.getAssets(), "level.odx");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void loadSounds(){
		SharedPreferences sharedPre = getSharedPreferences("data", Context.MODE_APPEND);
		// Both settings default to true when nothing has been saved under the "data" preferences.
		effectState  = sharedPre.getBoolean("effect", true);
		musicState = sharedPre.getBoolean("music", true);
		// One try block covers every sound, so a failure on any file skips all the files after it
		// and leaves those fields null.
		try {
			SoundFactory.setAssetBasePath("audio/");
			selectSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "select.ogg");
			// The merge and star sounds are public arrays that playSound does not cover; other
			// classes must play them directly.
			mergeSounds = new Sound[5];
			for(int i=0; i<mergeSounds.length; i++){
				mergeSounds[i] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "merge"+i+".ogg");
			}
			wrongSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "wrong.ogg");
			falloverSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "fallover.ogg");
			raySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "ray.ogg");
			bombSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "bomb.ogg");
			nolinkSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "nolink.ogg");
			
			winSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
			loseSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "lose.ogg");	
			
			starOkSounds = new Sound[3];
			for(int i=0; i<starOkSounds.length; i++){
				starOkSounds[i] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "starok"+i+".ogg");
			}
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		Scene scene = new Scene();
		game = new Game(scene, this);
		game.init();
		scene.registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void onUpdate(float pSecondsElapsed) {
				game.update(pSecondsElapsed);
			}

			@Override
			public void reset() {

			}
		});
		initOverScene();
		initPauseScene();
		scene.setOnSceneTouchListener(this);
		// After a touch area receives ACTION_DOWN, the rest of that gesture keeps going to it even
		// when the finger leaves its bounds.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		pOnCreateSceneCallback.onCreateSceneFinished(scene);
	}
	
	/**
	 * Parses the level's string in row order, turning each 0 into -1 and keeping other values. For
	 * "0,3,…", [0][0] becomes -1 and [0][1] becomes 3. An unknown ID throws NullPointerException,
	 * a non-number throws NumberFormatException, fewer than 56 values overruns the split array,
	 * and extra values are ignored.
	 */
	public int[][] getLevel(int levelIndex){
		String[] levelstr = levelMap.get(levelIndex).split(",");
		for(int i=0; i<levelArray.length; i++)
			for(int j=0; j<levelArray[i].length; j++){
				levelArray[i][j] = Integer.parseInt(levelstr[i*COLUMNS+j]);
				levelArray[i][j] = (levelArray[i][j]==0 ? -1 : levelArray[i][j]);
			}
		return levelArray;
	}
	
	/**
	 * A linear search returns the first free sprite of the same type, after clearing its modifiers
	 * and state so an old animation doesn't carry over. Otherwise a new sprite with its own copy
	 * of the region is added. Either way it comes back marked not in use, so the same sprite is
	 * handed out again until something marks it in use.
	 */
	public JewelSprite getJewelSprite(int type){
		for(int i=0; i<jewels.size(); i++){
			JewelSprite jewelSpr = jewels.get(i);
			if(!jewelSpr.isInUse() && jewelSpr.getType() == type){
				jewelSpr.clearEntityModifiers();
				jewelSpr.setJewelState(JewelSprite.JEWEL_NORMAL);
				return jewelSpr;
			}
		}
		JewelSprite jewel = new JewelSprite(0, 0, Constant.JEWEL_SIZE, Constant.JEWEL_SIZE, jewelsRegions[type].deepCopy(), this.getVertexBufferObjectManager());
		jewel.setType(type);
		jewel.setInUse(false);
		jewels.add(jewel);
		jewel.setJewelState(JewelSprite.JEWEL_NORMAL);
		return jewel;
	}
	
	/**
	 * Unlike jewels, a reused bomb keeps whatever modifiers and frame it had when it was freed.
	 */
	public BombSprite getBombSprite(int type){
		for(int i=0; i<bombs.size(); i++){
			BombSprite bomb = bombs.get(i);
			if(!bomb.isInUse() && bomb.getType() == type){
				return bomb;
			}
		}
		BombSprite bomb = new BombSprite(0, 0, bombRegions[type].deepCopy(), this.getVertexBufferObjectManager());
		bomb.setType(type);
		bomb.setInUse(false);
		bombs.add(bomb);
		return bomb;
	}
	
	/**
	 * Ray lines have a single kind, so any free one is returned without a type check.
	 */
	public BombSprite getRaylineV(){
		for(int i=0; i<rayVlines.size(); i++){
			BombSprite rayline = rayVlines.get(i);
			if(!rayline.isInUse()){
				return rayline;
			}
		}
		BombSprite rayline = new BombSprite(0, 0, raylineVRegion.deepCopy(), this.getVertexBufferObjectManager());
		rayline.setInUse(false);
		rayVlines.add(rayline);
		return rayline;
	}
	/**
	 * Same reuse rule as getRaylineV, but for the bomb-ray sheet (4x3 tiles).
	 */
	public BombSprite getBombRay(){
		for(int i=0; i<bombrays.size(); i++){
			BombSprite bombray = bombrays.get(i);
			if(!bombray.isInUse()){
				return bombray;
			}
		}
		BombSprite bombray = new BombSprite(0, 0, bombrayRegion.deepCopy(), this.getVertexBufferObjectManager());
		bombray.setInUse(false);
		bombrays.add(bombray);
		return bombray;
	}
	
	public void hideLoadingImage(){
		// View changes must run on the UI thread. The Thread here is only used as a Runnable, so
		// its run() executes on that thread and no new thread is started.
		this.runOnUiThread(new Thread(){
			public void run() {
				ImageView loadImage = findViewById(R.id.loadingImage);
				loadImage.setVisibility(ImageView.GONE);
			}
		});
	}
	
	public void playSound(int type)
	{
		// Gated by this activity's effect setting; unknown type codes play nothing.
		if(!effectState) return;
		switch(type)
		{
		case Constant.SOUND_SELECT:
			selectSound.play();
			break;
		case Constant.SOUND_WRONG:
			wrongSound.play();
			break;
		case Constant.SOUND_FALLOVER:
			falloverSound.play();
			break;			
		case Constant.SOUND_RAY:
			raySound.play();
			break;
		case Constant.SOUND_BOMB:
			bombSound.play();
			break;	
		case Constant.SOUND_NOLINK:
			nolinkSound.play();
			break;	
		case Constant.SOUND_WIN:
			winSound.play();
			break;	
		case Constant.SOUND_LOSE:
			loseSound.play();
			break;	
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pauses the game only when the game is made and no menu scene is showing. It is still
		// consumed while loading or when a menu is showing, so Back never closes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(game != null && !game.gameScene.hasChildScene()){
				game.gamePaused = true;
				if(MainActivity.musicState && MainActivity.backMusic != null)
					MainActivity.backMusic.pause();
				game.gameScene.setChildScene(pauseScene);
				// An interstitial is shown on every pause from Back, but only if one has already
				// loaded.
				showIMAd();
			}
		}else
			return super.onKeyDown(keyCode, event);
		return true;
	}
	
	private void initOverScene() {
		// A full-screen black rectangle at 60% alpha dims the game behind the result panel.
		overScene = new MenuScene(this.mCamera);
		overScene.setBackgroundEnabled(false);
		//bg xam
		Rectangle grayBg = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.getVertexBufferObjectManager());
		grayBg.setPosition(0, 0);
		overScene.attachChild(grayBg);
		grayBg.setColor(0, 0, 0);
		grayBg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		grayBg.setAlpha(0.6f);
		//bg score
		Sprite overScore = new Sprite(0, 0, overBgRegion, this.getVertexBufferObjectManager());
		// Centres the panel horizontally and vertically within a 568 px band starting at
		// Game.OFFSET_Y. The score texts, stars and buttons below are placed at fixed offsets from
		// the panel's top-left corner.
		overScore.setPosition((CAMERA_WIDTH-overScore.getWidthScaled())/2, Game.OFFSET_Y+(568-overScore.getHeightScaled())/2);
		overScene.attachChild(overScore);
		//chien thang
		bestScore = new TextSprite(6, 120f, 27f, false, fontRegions[1], overScene, this);
		bestScore.attach();
		bestScore.setPosition(overScore.getX()+274, overScore.getY()+120);
		timeBonus = new TextSprite(6, 120f, 27f, false, fontRegions[1], overScene, this);
		timeBonus.attach();
		timeBonus.setPosition(overScore.getX()+274,  overScore.getY()+162);
		currScore = new TextSprite(6, 120f, 27f, false, fontRegions[1], overScene, this);
		currScore.attach();
		currScore.setPosition(overScore.getX()+274,  overScore.getY()+206);
		totalScore = new TextSprite(6, 120f, 27f, false, fontRegions[1], overScene, this);
		totalScore.attach();
		totalScore.setPosition(overScore.getX()+274,  overScore.getY()+248);
		//set star
		star1Sprite = new Sprite(0f, 0f, starRegion.deepCopy(), this.getVertexBufferObjectManager());
		overScene.attachChild(star1Sprite);
		star1Sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		star1Sprite.setPosition(overScore.getX()+124, overScore.getY()+284);
		star2Sprite = new Sprite(0f, 0f, starRegion.deepCopy(), this.getVertexBufferObjectManager());
		overScene.attachChild(star2Sprite);
		star2Sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		star2Sprite.setPosition(overScore.getX()+198, overScore.getY()+284);
		star3Sprite = new Sprite(0f, 0f, starRegion.deepCopy(), this.getVertexBufferObjectManager());
		overScene.attachChild(star3Sprite);
		star3Sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		star3Sprite.setPosition(overScore.getX()+272, overScore.getY()+284);
		//set continue
		nextButton = new ButtonSprite(0, 0,continueRegion, this.getVertexBufferObjectManager()){
			@Override
			public void buttonAction() {
				if(isVisible()){
					if(MainActivity.effectState){
						MainActivity.buttonSound.play();
					}
					animate(new long[]{50,50,50}, new int[]{0,1,0}, 0, new AnimatedSprite.IAnimationListener(){
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							currLevel++;
							// Wraps past the last level: with LEVELS = 30, pressing next on level
							// 30 loads level 1.
							currLevel = currLevel>Constant.LEVELS ? 1 : currLevel;
							gotoLevel();
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pInitialLoopCount, int pLoopCount) {}
						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
					});
				}
			}
		};
		// Next is centred on the panel at panelY+364; reset sits 5 px to its right and back 5 px
		// to its left, so both positions depend on nextButton being placed first.
		nextButton.setPosition(overScore.getX()+(overScore.getWidthScaled()-nextButton.getWidthScaled())/2, overScore.getY()+364);
		overScene.attachChild(nextButton);
		overScene.registerTouchArea(nextButton);
		resetButton= new ButtonSprite(0, 0, resetRegion, this.getVertexBufferObjectManager()){
			@Override
			public void buttonAction() {
				if(isVisible()){
					if(MainActivity.effectState){
						MainActivity.buttonSound.play();
					}
					animate(new long[]{50,50,50}, new int[]{0,1,0}, 0, new AnimatedSprite.IAnimationListener(){
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							gotoLevel();
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pInitialLoopCount, int pLoopCount) {}
						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
					});
				}
			}
		};
		backButton= new ButtonSprite(0, 0, menuRegion, this.getVertexBufferObjectManager()){
			@Override
			public void buttonAction() {
				if(isVisible()){
					if(MainActivity.effectState){
						MainActivity.buttonSound.play();
					}
					animate(new long[]{50,50,50}, new int[]{0,1,0}, 0, new AnimatedSprite.IAnimationListener(){
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							finish();
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pInitialLoopCount, int pLoopCount) {}
						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
					});
				}
			}
		};
		resetButton.setPosition(nextButton.getX()+nextButton.getWidthScaled()+5, nextButton.getY());
		backButton.setPosition(nextButton.getX()-backButton.getWidthScaled()-5, nextButton.getY());
		overScene.attachChild(resetButton);
		overScene.registerTouchArea(resetButton);
		overScene.attachChild(backButton);
		overScene.registerTouchArea(backButton);
	}
	private void initPauseScene() {
		pauseScene = new MenuScene(this.mCamera);
		pauseScene.setBackgroundEnabled(false);
		Rectangle pauseBg = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.getVertexBufferObjectManager());
		pauseBg.setPosition(0, 0);
		pauseScene.attachChild(pauseBg);
		pauseBg.setColor(0, 0, 0);
		pauseBg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		pauseBg.setAlpha(0.6f);
		Sprite pauseTitle = new Sprite(0, 0, pauseTitleRegion, this.getVertexBufferObjectManager());
		pauseTitle.setPosition(((CAMERA_WIDTH-pauseTitle.getWidthScaled())/2), Game.OFFSET_Y);
		// The pause buttons are plain animated sprites that react to ACTION_DOWN themselves. They
		// return true, so every touch on them is consumed, even touches that trigger nothing.
		AnimatedSprite resumeButton = new AnimatedSprite(0, 0, resumeRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
				if(sceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
					if(MainActivity.effectState){
						MainActivity.buttonSound.play();
					}
					animate(new long[]{50,50,50}, new int[]{0,1,0}, 0, new AnimatedSprite.IAnimationListener(){
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							resumeGame();
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pInitialLoopCount, int pLoopCount) {}
						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
					});
				}
				return true;
			}
		};
		AnimatedSprite menuButton = new AnimatedSprite(0, 0, pauseMenuRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
				if(sceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
					if(MainActivity.effectState){
						MainActivity.buttonSound.play();
					}
					animate(new long[]{50,50,50}, new int[]{0,1,0}, 0, new AnimatedSprite.IAnimationListener(){
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							// Restarts the background music paused by Back before leaving, when
							// music is enabled and not already playing.
							if(MainActivity.musicState && MainActivity.backMusic != null && !MainActivity.backMusic.isPlaying())
								MainActivity.backMusic.play();
							finish();
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pInitialLoopCount, int pLoopCount) {}
						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
					});
				}
				return true;
			}
		};
		// Unlike the result panel, these buttons use fixed y positions (360 and 500), not offsets
		// from Game.OFFSET_Y.
		resumeButton.setPosition((CAMERA_WIDTH-resumeButton.getWidthScaled())/2, 360);	
		menuButton.setPosition((CAMERA_WIDTH-menuButton.getWidthScaled())/2, 500);	
		pauseScene.attachChild(resumeButton);
		pauseScene.attachChild(menuButton);
		pauseScene.registerTouchArea(resumeButton);
		pauseScene.registerTouchArea(menuButton);
		// Attached last, so the title is drawn above the dim layer and the buttons.
		pauseScene.attachChild(pauseTitle);
	}
	
	private void resumeGame(){
		// Deferred to the engine's update thread so Game changes its scene between frames, not
		// inside the animation callback that requested it.
		runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				game.resumeGame();
			}
		});
	}
	private void gotoLevel() {
		runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				game.gotoLevel();
			}
		});
	}
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// Music restarts only when it is enabled, exists and isn't already playing; onPauseGame
		// below pauses it under the same checks.
		if(MainActivity.musicState && MainActivity.backMusic != null && !MainActivity.backMusic.isPlaying())
			MainActivity.backMusic.play();
	}
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if(MainActivity.musicState && MainActivity.backMusic != null && MainActivity.backMusic.isPlaying())
			MainActivity.backMusic.pause();
	}
	 @Override
	    public void onPause() {
	        // The banner is created only for some screen heights, so each lifecycle call checks
	        // that it exists.
	        if (adView != null) {
	            adView.pause();
	        }
	        super.onPause();
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        if (adView != null) {
	            adView.resume();
	        }
	    }

	    @Override
	    protected void onDestroy() {
	        if (adView != null) {
	            adView.destroy();
	        }
	        super.onDestroy();
	    }
	    @Override
	    protected void onCreate(Bundle pSavedInstanceState) {
	        super.onCreate(pSavedInstanceState);
	        // A bottom-centred banner is added over the layout only when the height is not 720.
	        // The interstitial is created on every run but not requested here, so loadAd must run
	        // before showIMAd can show anything.
	        if( CAMERA_HEIGHT!=720){
	        	adView = new AdView(this);
	        	adView.setAdUnitId("YOUR_AD_UNIT_ID");
	        	adView.setAdSize(AdSize.BANNER);	        
	        	FrameLayout.LayoutParams adParams = 
	        			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	        	adParams.bottomMargin=0;
	        	adParams.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; 
	        	addContentView(adView, adParams);
	        	AdRequest adRequest = new AdRequest.Builder().build();
	        	adView.loadAd(adRequest);
	        }
        	//inter
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
	        interAdRequest = new AdRequest.Builder().build();
	    }
	/**
	 * Both methods only post a message code (0 shows, 1 loads), so they can be called from any
	 * thread.
	 */
	public void showIMAd(){
		handler.sendEmptyMessage(0);
	}
	public void loadAd(){
		handler.sendEmptyMessage(1);
	}
}
