/*
 * A mutable float pair used for positions, velocities and touch points throughout the framework.
 */
package com.dortelio.mobile.framework.math;

/**
 * A 2D point or direction; the mutators return this so calls can be chained.
 */
public class Vector2 {
    /**
     * Multiply degrees by this to get radians: 90 * TO_RADIANS is about 1.5708.
     */
    public static final float TO_RADIANS = (1 / 180.0f) * (float) Math.PI;

    public float x, y;

    /**
     * Starts at 0, 0.
     */
    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        // Copies the coordinates, so later changes to other don't reach this vector.
        return set(other.x, other.y);
    }

    public Vector2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vector2 sub(float x, float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    public Vector2 mul(float scalar) {
        this.x *= scalar;
        this.y *= scalar;
        return this;
    }

    /**
     * Euclidean distance: from 0, 0 to 3, 4 it is 5.
     */
    public float dist(Vector2 other) {
        float distX = this.x - other.x;
        float distY = this.y - other.y;
        return (float) Math.sqrt(distX * distX + distY * distY);
    }
}
