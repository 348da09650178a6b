// Stand-in for AndEngine: Scene.
package org.andengine.entity.scene;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mBackgroundEnabled = true, mTouchAreaBinding;
    /**
     * A single binding serves every pointer here, unlike AndEngine, which binds per pointer id.
     */
    private ITouchArea mBoundTouchArea;
    private Scene mChildScene;

    public boolean isBackgroundEnabled() { return mBackgroundEnabled; }
    public void setBackgroundEnabled(boolean enabled) { mBackgroundEnabled = enabled; }
    public Scene getChildScene() { return mChildScene; }
    public boolean hasChildScene() { return mChildScene != null; }
    public void setChildScene(Scene childScene) { mChildScene = childScene; }
    public void clearChildScene() { mChildScene = null; }
    public void registerTouchArea(ITouchArea touchArea) { mTouchAreas.add(touchArea); }
    public void setOnSceneTouchListener(IOnSceneTouchListener listener) { mOnSceneTouchListener = listener; }
    public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) { mTouchAreaBinding = enabled; }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (mChildScene != null) mChildScene.onUpdate(secondsElapsed);
    }

    public boolean onSceneTouchEvent(TouchEvent event) {
        if (mChildScene != null && mChildScene.onSceneTouchEvent(event)) return true;
        int action = event.getAction();
        boolean down = action == MotionEvent.ACTION_DOWN;
        ITouchArea bound = mBoundTouchArea;
        if (down || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mBoundTouchArea = null;
        }
        if (!down && bound != null && touch(bound, event)) return true;
        ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]);
        for (int i = areas.length - 1; i >= 0; i--) {
            if (areas[i].contains(event.getX(), event.getY()) && touch(areas[i], event)) {
                if (down && mTouchAreaBinding) mBoundTouchArea = areas[i];
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, event);
    }

    private static boolean touch(ITouchArea area, TouchEvent event) {
        float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
        return area.onAreaTouched(event, local[0], local[1]);
    }

    public interface ITouchArea {
        boolean contains(float sceneX, float sceneY);
        float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);
        boolean onAreaTouched(TouchEvent event, float localX, float localY);
    }
}
