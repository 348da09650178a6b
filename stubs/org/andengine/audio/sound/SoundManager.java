// Stand-in for AndEngine: SoundManager.
package org.andengine.audio.sound;

import android.media.SoundPool;

/**
 * Builds the pool lazily; AndEngine's builds it at construction.
 */
public class SoundManager {
    private SoundPool mSoundPool;

    public SoundPool getSoundPool() {
        if (mSoundPool == null) mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
        return mSoundPool;
    }

    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
