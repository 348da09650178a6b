// Stand-in for AndEngine: AnimatedSprite.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private long[] mDurations;
    private int[] mFrames;
    private int mFirstTile, mInitialLoopCount, mRemainingLoopCount, mFrameIndex;
    private IAnimationListener mListener;
    private boolean mRunning;
    private double mFrameTime;

    public AnimatedSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
    }

    public AnimatedSprite(float x, float y, float width, float height, ITiledTextureRegion region,
            VertexBufferObjectManager vbom) {
        super(x, y, width, height, region, vbom);
    }

    public boolean isAnimationRunning() { return mRunning; }
    public void animate(long frameDurationEach) { animate(frameDurationEach, true, null); }

    public void animate(long frameDurationEach, boolean loop, IAnimationListener listener) {
        long[] durations = new long[getTileCount()];
        Arrays.fill(durations, frameDurationEach);
        start(durations, null, 0, loop ? -1 : 0, listener);
    }

    public void animate(long[] frameDurations, int[] frames, int loopCount) {
        animate(frameDurations, frames, loopCount, null);
    }

    public void animate(long[] frameDurations, int[] frames, int loopCount, IAnimationListener listener) {
        start(frameDurations, frames, 0, loopCount, listener);
    }

    public void animate(long[] frameDurations, int firstTileIndex, int lastTileIndex, boolean loop) {
        // lastTileIndex is ignored here, so the frame count comes only from the length of
        // frameDurations, unlike AndEngine, which animates the tiles from firstTileIndex to
        // lastTileIndex.
        start(frameDurations, null, firstTileIndex, loop ? -1 : 0, null);
    }

    /** loopCount: -1 for ever, 0 once, n n+1 times. The first frame shows at once. */
    private void start(long[] durations, int[] frames, int firstTile, int loopCount, IAnimationListener listener) {
        long total = 0;
        for (long duration : durations) total += duration;
        if (total <= 0) throw new IllegalArgumentException("The frames take no time");
        mDurations = durations;
        mFrames = frames;
        mFirstTile = firstTile;
        mInitialLoopCount = loopCount;
        mRemainingLoopCount = loopCount;
        mListener = listener;
        mFrameIndex = 0;
        mFrameTime = 0;
        mRunning = true;
        setCurrentTileIndex(tileOf(0));
        if (listener != null) listener.onAnimationStarted(this, loopCount);
    }

    private int tileOf(int frameIndex) { return mFrames != null ? mFrames[frameIndex] : mFirstTile + frameIndex; }
    public void stopAnimation() { mRunning = false; }

    public void stopAnimation(int tileIndex) {
        mRunning = false;
        setCurrentTileIndex(tileIndex);
    }

    /** Listeners are called after each step, so one that stops or restarts the animation is safe. */
    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (mRunning) mFrameTime += secondsElapsed * 1000.0;
        while (mRunning && mFrameTime >= mDurations[mFrameIndex]) {
            IAnimationListener listener = mListener;
            mFrameTime -= mDurations[mFrameIndex];
            int old = mFrameIndex;
            boolean loopDone = old + 1 == mDurations.length;
            if (loopDone && mInitialLoopCount != -1 && --mRemainingLoopCount < 0) {
                mRunning = false;
                if (listener != null) listener.onAnimationFinished(this);
                return;
            }
            mFrameIndex = loopDone ? 0 : old + 1;
            setCurrentTileIndex(tileOf(mFrameIndex));
            if (listener != null && loopDone) listener.onAnimationLoopFinished(this, mRemainingLoopCount, mInitialLoopCount);
            if (listener != null && listener == mListener) listener.onAnimationFrameChanged(this, old, mFrameIndex);
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite sprite, int initialLoopCount);
        void onAnimationFrameChanged(AnimatedSprite sprite, int oldFrameIndex, int newFrameIndex);
        void onAnimationLoopFinished(AnimatedSprite sprite, int remainingLoopCount, int initialLoopCount);
        void onAnimationFinished(AnimatedSprite sprite);
    }
}
