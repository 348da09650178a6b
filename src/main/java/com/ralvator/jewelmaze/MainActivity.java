/*
 * Runs the start screen. onCreateEngineOptions picks the camera height from the display's aspect
 * ratio before the engine exists. onCreateResources then reads the music and effect switches from
 * the "data" preferences and loads the button tiles and the audio, and onCreateScene lays out the
 * Play, music and effect buttons. The camera size, both switches, the looping music and the button
 * sound are public statics that other classes read. Play starts JewelMazeActivity at the stored
 * top level, capped at Constant.LEVELS, while the music switch and the pause and resume hooks
 * decide when the music plays.
 */
package com.ralvator.jewelmaze;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.ralvator.jewelmaze.util.Constant;
import com.ralvator.util.ButtonSprite;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.LayoutGameActivity;

/**
 * The start screen: sets the camera and the sound settings that the game reads, plays the
 * background music and opens the game at the highest unlocked level.
 */
public class MainActivity extends LayoutGameActivity {
	/**
	 * Fixed camera width in game units; only the height is chosen at start-up.
	 */
	public static int CAMERA_WIDTH = 480;
	/**
	 * Stays 720 until onCreateEngineOptions replaces it, which happens before the camera is built.
	 */
	public static int CAMERA_HEIGHT = 720;
	/**
	 * Both are loaded from preferences in onCreateResources and flipped by their buttons, with
	 * true meaning on; effectState gates every click through playButtonSound.
	 */
	public static boolean effectState, musicState;
	/**
	 * Created in onCreateResources; onResumeGame starts it, so it is already playing once the
	 * screen has first resumed with the music switch on.
	 */
	public static Music backMusic;
	public static Sound buttonSound;
	/**
	 * Each region is its image cut into 2 columns by 1 row, giving tiles 0 and 1.
	 */
	private TiledTextureRegion playRegion, musicRegion, effectRegion;

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.main_surface;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Screens at least as tall as 480:854 get the taller camera.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Compares the ratios without division. For example, 720x1440 gives 1440*480 = 691200 >=
		// 720*854 = 614880, so the height is 854, while 480x800 gives 384000 < 409920, so it stays
		// 720.
		CAMERA_HEIGHT = metrics.heightPixels * 480 >= metrics.widthPixels * 854 ? 854 : 720;
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the camera over the whole surface, so a touch maps to
		// camera units by the ratio of camera size to surface size.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
		// The music and sound factories in onCreateResources need the engine's music and sound
		// managers, and these options turn them on.
		engineOptions.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// A missing key counts as on for both switches.
		SharedPreferences sharedPre = getSharedPreferences("data", Context.MODE_APPEND);
		effectState = sharedPre.getBoolean("effect", true);
		musicState = sharedPre.getBoolean("music", true);

		// One 1024x512 atlas holds all three button images; build() places them and load() must
		// follow before the regions can be drawn.
		BuildableBitmapTextureAtlas texture = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		playRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, this, "play.tex", 2, 1);
		musicRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, this, "music.tex", 2, 1);
		effectRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, this, "effect.tex", 2, 1);
		// Black-pawn packing with arguments 0, 1 and 1 for the border spacing, source spacing and
		// source padding; if the sources don't fit, build throws out of this method.
		texture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
		texture.load();

		MusicFactory.setAssetBasePath("audio/");
		backMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "music.ogg");
		backMusic.setLooping(true);
		SoundFactory.setAssetBasePath("audio/");
		buttonSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "button.ogg");
		// Must come last, because the engine only goes on to onCreateScene after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		Scene scene = new Scene();
		ButtonSprite playButton = new ButtonSprite(0, 0, playRegion, getVertexBufferObjectManager()) {
			@Override
			public void buttonAction() {
				playButtonSound();
				// The top level is read afresh on each tap and defaults to 1, and Math.min caps it
				// at Constant.LEVELS; for example, a stored 3 opens level 3.
				int topLevel = getSharedPreferences("data", Context.MODE_APPEND).getInt("toplevel", 1);
				Intent intent = new Intent(MainActivity.this, JewelMazeActivity.class);
				intent.putExtra("level", Math.min(topLevel, Constant.LEVELS));
				startActivity(intent);
			}
		};
		// The switches show tile 0 while on and tile 1 while off.
		ButtonSprite musicButton = new ButtonSprite(0, 0, musicRegion, getVertexBufferObjectManager()) {
			@Override
			public void buttonAction() {
				playButtonSound();
				// saveState commits the flipped value and returns it, so the stored switch and the
				// field never differ after a tap.
				musicState = saveState("music", !musicState);
				setCurrentTileIndex(musicState ? 0 : 1);
				if (musicState) {
					backMusic.play();
				} else {
					backMusic.pause();
				}
			}
		};
		ButtonSprite effectButton = new ButtonSprite(0, 0, effectRegion, getVertexBufferObjectManager()) {
			@Override
			public void buttonAction() {
				// The switch flips before the click, so turning effects on plays the click and
				// turning them off is silent.
				effectState = saveState("effect", !effectState);
				setCurrentTileIndex(effectState ? 0 : 1);
				playButtonSound();
			}
		};
		// buttonAction only sets the tile on a tap, so the starting tiles are set here from the
		// loaded switches.
		musicButton.setCurrentTileIndex(musicState ? 0 : 1);
		effectButton.setCurrentTileIndex(effectState ? 0 : 1);
		// Play is centred across the screen with its bottom edge on the middle line; with width
		// 480 its left edge is (480 - w) / 2. The switches go 40 units below the middle, 10 units
		// either side of the centre line.
		playButton.setPosition((CAMERA_WIDTH - playButton.getWidthScaled()) / 2, CAMERA_HEIGHT / 2 - playButton.getHeightScaled());
		musicButton.setPosition(CAMERA_WIDTH / 2 - musicButton.getWidthScaled() - 10, CAMERA_HEIGHT / 2 + 40);
		effectButton.setPosition(CAMERA_WIDTH / 2 + 10, CAMERA_HEIGHT / 2 + 40);
		// The attach order makes scene children 0, 1 and 2 the Play, music and effect buttons, the
		// indices that Player.button uses.
		ButtonSprite[] buttons = {playButton, musicButton, effectButton};
		for (ButtonSprite button : buttons) {
			scene.attachChild(button);
			scene.registerTouchArea(button);
		}
		// Binds the touch to the area hit on ACTION_DOWN, so the moves and the up of that touch go
		// to the same button.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		pOnCreateSceneCallback.onCreateSceneFinished(scene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Everything was already built in onCreateScene, so there is nothing to add here.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * commit() writes the value synchronously before returning. The value is returned so a caller
	 * can store and assign it in one expression.
	 */
	private boolean saveState(String key, boolean state) {
		getSharedPreferences("data", Context.MODE_APPEND).edit().putBoolean(key, state).commit();
		return state;
	}

	private void playButtonSound() {
		if (effectState) {
			buttonSound.play();
		}
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// Plays only if the switch is on and the music is not already playing; this is also what
		// starts the music when the screen first appears.
		if (musicState && !backMusic.isPlaying())
			backMusic.play();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Pauses only when the switch is on and the music is playing, so a switched-off track
		// stays paused across screens.
		if (musicState && backMusic.isPlaying())
			backMusic.pause();
	}
}
