/*
 * Each test compares lowerLeft corners plus sizes along each axis.
 */
package com.dortelio.mobile.framework.math;

/**
 * Hit tests on axis-aligned rectangles; touching edges count as overlapping.
 */
public class OverlapTester {

    public static boolean overlapRectangles(Rectangle r1, Rectangle r2) {
        // Example: r1 spans x 0 to 10 and r2 spans x 10 to 20. Since 0 <= 20 and 10 >= 10 both
        // hold, the shared edge counts once the y spans also meet.
        return r1.lowerLeft.x <= r2.lowerLeft.x + r2.width
                && r1.lowerLeft.x + r1.width >= r2.lowerLeft.x
                && r1.lowerLeft.y <= r2.lowerLeft.y + r2.height
                && r1.lowerLeft.y + r1.height >= r2.lowerLeft.y;
    }

    public static boolean pointInRectangle(Rectangle r, Vector2 p) {
        return r.lowerLeft.x <= p.x && r.lowerLeft.x + r.width >= p.x
                && r.lowerLeft.y <= p.y && r.lowerLeft.y + r.height >= p.y;
    }
}
