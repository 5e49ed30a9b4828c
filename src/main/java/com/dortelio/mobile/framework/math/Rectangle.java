/*
 * Axis-aligned box stored as a lower-left corner plus a size; two of the constructors center the
 * box on a point, using a texture region's dimensions.
 */
package com.dortelio.mobile.framework.math;

import com.dortelio.mobile.framework.gl.TextureRegion;

public class Rectangle {

    public final Vector2 lowerLeft;
    public float width, height;

    public Rectangle(float x, float y, float width, float height) {
        this.lowerLeft = new Vector2(x, y);
        this.width = width;
        this.height = height;
    }

    public Rectangle(float x, float y, TextureRegion region) {
        this.width = region.width;
        this.height = region.height;
        // Width and height are assigned first because the corner is derived from them; e.g. a
        // 40x20 region at (100, 50) gets its corner at (80, 40).
        this.lowerLeft = new Vector2(x - width / 2, y - height / 2);
    }

    public Rectangle(Vector2 position, TextureRegion region) {
        this.width = region.width;
        this.height = region.height;
        this.lowerLeft = new Vector2(position.x - width / 2, position.y - height / 2);
    }
}
