// Stand-in for AndEngine: EngineOptions.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final Camera mCamera;
    private final AudioOptions mAudioOptions = new AudioOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, IResolutionPolicy policy, Camera camera) {
        mCamera = camera;
    }

    public Camera getCamera() { return mCamera; }
    public AudioOptions getAudioOptions() { return mAudioOptions; }

    public static class AudioOptions {
        private boolean mNeedsSound, mNeedsMusic;

        public boolean needsSound() { return mNeedsSound; }
        public boolean needsMusic() { return mNeedsMusic; }

        public AudioOptions setNeedsSound(boolean needsSound) {
            mNeedsSound = needsSound;
            return this;
        }

        public AudioOptions setNeedsMusic(boolean needsMusic) {
            mNeedsMusic = needsMusic;
            return this;
        }
    }
}
