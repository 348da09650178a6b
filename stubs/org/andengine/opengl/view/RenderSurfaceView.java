// Stand-in for AndEngine: RenderSurfaceView.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * A plain View that draws nothing, unlike AndEngine's, which is a GLSurfaceView that renders the
 * engine.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context context) { super(context); }
    public RenderSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setRenderer(Engine engine) { mEngine = engine; }

    /** The camera fills the view. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEngine != null && getWidth() > 0 && getHeight() > 0) {
            Camera camera = mEngine.getCamera();
            mEngine.onTouch(new TouchEvent(event.getX() * camera.getWidth() / getWidth(),
                    event.getY() * camera.getHeight() / getHeight(), event.getActionMasked()));
        }
        return true;
    }
}
