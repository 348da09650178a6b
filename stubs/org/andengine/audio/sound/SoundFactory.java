// Stand-in for AndEngine: SoundFactory.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) { sAssetBasePath = assetBasePath; }

    /** Checks that the asset is there, then loads it into the pool by its asset path. */
    public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String name) throws IOException {
        String path = sAssetBasePath + name;
        context.getAssets().open(path).close();
        return new Sound(soundManager, soundManager.getSoundPool().load(path, 1));
    }
}
