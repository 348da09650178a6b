// Stand-in for AndEngine: BaseGameActivity.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
        // Creates the resources and scene at once inside onCreate, unlike AndEngine, which starts
        // these steps only once the GL surface is created.
        step(0, null);
    }

    /** 0 creates the resources, 1 the scene, 2 populates it; each starts when the one before reports back. */
    private void step(int step, Scene scene) {
        Steps next = new Steps();
        try {
            if (step == 0) {
                onCreateResources(next);
            } else if (step == 1) {
                onCreateScene(next);
            } else {
                onPopulateScene(scene, next);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private final class Steps implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
        public void onCreateResourcesFinished() { step(1, null); }

        public void onCreateSceneFinished(Scene scene) {
            mEngine.setScene(scene);
            step(2, scene);
        }

        /**
         * Does nothing here, unlike AndEngine, which then reports the game created and resumes it.
         */
        public void onPopulateSceneFinished() { }
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
        setContentView(mRenderSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEngine.onDestroy();
    }

    public void onResumeGame() { mEngine.start(); }
    public void onPauseGame() { mEngine.stop(); }
    public Engine getEngine() { return mEngine; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
    public void runOnUpdateThread(Runnable task) { mEngine.runOnUpdateThread(task); }
}
