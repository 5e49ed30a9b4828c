/*
 * Sets up an orthographic projection centred on position and maps touch pixels back into that
 * world. Call setViewportAndMatrices each frame before drawing, so GL uses the current view size
 * and camera position.
 */
package com.dortelio.mobile.framework.gl;

import com.dortelio.mobile.framework.impl.GLGraphics;
import com.dortelio.mobile.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a frustumWidth by frustumHeight world, y up, on the whole view.
 */
public class Camera2D {
    public final Vector2 position;
    public final float frustumWidth;
    public final float frustumHeight;
    final GLGraphics glGraphics;

    public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
        // Starting at the frustum centre puts the world's lower-left corner at 0, 0 on the screen.
        this.position = new Vector2(frustumWidth / 2, frustumHeight / 2);
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(position.x - frustumWidth / 2, position.x + frustumWidth / 2,
                position.y - frustumHeight / 2, position.y + frustumHeight / 2, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Turns a point in view pixels (y down) into world units (y up).
     */
    public void touchToWorld(Vector2 touch) {
        // Example: with a 480-pixel-wide view, a 320-wide frustum and the camera at 160, pixel 240
        // becomes 160, and pixel y 0 becomes the top, frustumHeight.
        touch.x = (touch.x / glGraphics.getWidth()) * frustumWidth;
        touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
        touch.add(position.x - frustumWidth / 2, position.y - frustumHeight / 2);
    }
}
