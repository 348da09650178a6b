// Stand-in for AndEngine: LevelLoader.
package org.andengine.util.level;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelLoader {
    private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();
    private String mAssetBasePath = "";

    public void setAssetBasePath(String assetBasePath) { mAssetBasePath = assetBasePath; }
    public void registerEntityLoader(String entityName, IEntityLoader loader) { mEntityLoaders.put(entityName, loader); }

    public void loadLevelFromAsset(AssetManager assetManager, String name) throws IOException {
        try (InputStream in = assetManager.open(mAssetBasePath + name)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    IEntityLoader loader = mEntityLoaders.get(qName);
                    // The returned entity is dropped here, unlike AndEngine, which attaches each
                    // loaded entity to the entity of its enclosing tag.
                    if (loader != null) loader.onLoadEntity(qName, attributes);
                }
            });
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
    }
}
