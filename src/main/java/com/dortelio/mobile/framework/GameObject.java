package com.dortelio.mobile.framework;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;

/**
 * Something placed in the world: position is its center, bounds the box around it.
 */
public class GameObject {
    public final Vector2 position;
    public final Rectangle bounds;

    public GameObject(float x, float y, float width, float height) {
        this.position = new Vector2(x, y);
        // Bounds start at the lower-left corner: x 10 with width 4 gives a left edge of 8.
        this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
    }
}
