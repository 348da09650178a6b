// Stand-in for AndEngine: Engine.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Steps frames from a main-looper Handler about every 16 ms and measures the gap on the uptime
 * clock, instead of using AndEngine's own update thread and renderer. A Robolectric test therefore
 * drives the game by advancing that looper, and each frame runs the queued tasks, then the scene.
 */
public class Engine {
    private final Camera mCamera;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> mTasks = new ArrayList<Runnable>();
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private Scene mScene;
    private boolean mRunning;
    private long mLastFrame;
    private final Runnable mFrame = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            float seconds = (now - mLastFrame) / 1000f;
            mLastFrame = now;
            mHandler.postDelayed(this, 16);
            onUpdate(seconds);
        }
    };

    public Engine(EngineOptions engineOptions) { mCamera = engineOptions.getCamera(); }
    public Camera getCamera() { return mCamera; }
    public TextureManager getTextureManager() { return mTextureManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public SoundManager getSoundManager() { return mSoundManager; }
    public MusicManager getMusicManager() { return mMusicManager; }
    public void setScene(Scene scene) { mScene = scene; }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastFrame = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFrame, 16);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    public void onDestroy() {
        stop();
        mSoundManager.release();
    }

    /** Everything runs on the main looper, so the queue needs no lock. */
    public void runOnUpdateThread(Runnable task) { mTasks.add(task); }

    /** One frame: the tasks queued before it, then the scene. */
    public void onUpdate(float secondsElapsed) {
        Runnable[] tasks = mTasks.toArray(new Runnable[0]);
        mTasks.clear();
        for (Runnable task : tasks) task.run();
        if (mScene != null) mScene.onUpdate(secondsElapsed);
    }

    /** Scene touches are ignored while the engine is stopped. */
    public boolean onTouch(TouchEvent event) {
        return mRunning && mScene != null && mScene.onSceneTouchEvent(event);
    }
}
