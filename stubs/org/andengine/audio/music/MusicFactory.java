// Stand-in for AndEngine: MusicFactory.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/**
 * Only checks the asset opens; returns silent Music.
 */
public class MusicFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) { sAssetBasePath = assetBasePath; }

    public static Music createMusicFromAsset(MusicManager musicManager, Context context, String name) throws IOException {
        context.getAssets().open(sAssetBasePath + name).close();
        return new Music();
    }
}
