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
        /** Sound and music are always at hand here, so the settings are only taken. */
        public AudioOptions setNeedsSound(boolean needsSound) { return this; }
        public AudioOptions setNeedsMusic(boolean needsMusic) { return this; }
    }
}
