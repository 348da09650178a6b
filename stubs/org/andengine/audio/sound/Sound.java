// Stand-in for AndEngine: Sound.
package org.andengine.audio.sound;

/**
 * Always plays once at full volume; no volume setters.
 */
public class Sound {
    private final SoundManager mSoundManager;
    private final int mSoundID;

    public Sound(SoundManager soundManager, int soundID) {
        mSoundManager = soundManager;
        mSoundID = soundID;
    }

    public void play() { mSoundManager.getSoundPool().play(mSoundID, 1, 1, 1, 0, 1); }
}
