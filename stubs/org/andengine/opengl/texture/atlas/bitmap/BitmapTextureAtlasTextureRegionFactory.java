// Stand-in for AndEngine: BitmapTextureAtlasTextureRegionFactory.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) { sAssetBasePath = assetBasePath; }

    /**
     * Reads only the image bounds and ignores the atlas, unlike AndEngine, which also adds the
     * bitmap to the atlas as a source.
     */
    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String name) {
        BitmapFactory.Options size = readSize(context, name);
        return new TextureRegion(size.outWidth, size.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas, Context context,
            String name, int columns, int rows) {
        BitmapFactory.Options size = readSize(context, name);
        return new TiledTextureRegion(size.outWidth / columns, size.outHeight / rows, columns * rows);
    }

    private static BitmapFactory.Options readSize(Context context, String name) {
        String path = sAssetBasePath + name;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException(path, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IllegalArgumentException("Not an image: " + path);
        return options;
    }
}
