/*
 * Drawing surface contract: it loads pixmaps in a chosen pixel format, clears to a color, draws
 * pixels, lines, rectangles and whole or partial pixmaps, and reports the surface size.
 */
package com.dortelio.mobile.framework;

/** Graphics 接口允许我们定义矩形，线条，像素等点阵图。*/
public interface Graphics {

    /**
     * Pixel storage layouts a pixmap can be loaded with, from 32-bit ARGB down to the 16-bit
     * formats.
     */
    public static enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format);

    public void clear(int color);

    public void drawPixel(int x, int y, int color);

    public void drawLine(int x, int y, int x2, int y2, int color);

    public void drawRect(int x, int y, int width, int height, int color);

    /**
     * This overload takes a source rectangle within the pixmap as well as the destination point.
     */
    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
                           int srcWidth, int srcHeight);

    public void drawPixmap(Pixmap pixmap, int x, int y);

    public int getWidth();

    public int getHeight();
}
