// Stand-in for AndEngine: Music.
package org.andengine.audio.music;

/**
 * Tracks flags only; plays no sound.
 */
public class Music {
    private boolean mPlaying, mLooping;

    public void play() { mPlaying = true; }
    public void pause() { mPlaying = false; }
    public boolean isPlaying() { return mPlaying; }
    public void setLooping(boolean looping) { mLooping = looping; }
    public boolean isLooping() { return mLooping; }
}
