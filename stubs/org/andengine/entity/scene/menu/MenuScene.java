// Stand-in for AndEngine: MenuScene.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

public class MenuScene extends Scene {
    /**
     * The camera is ignored and no menu items are kept, unlike AndEngine's MenuScene.
     */
    public MenuScene(Camera camera) { }
}
