/*
 * Loaded image that exposes its pixel size and format and is released through dispose.
 */
package com.dortelio.mobile.framework;

/** Pixmap 表示一个位图，
 * 每一个点阵图都是和特殊的点阵图格式一起被加载的，格式是像素点颜色是如何被保存在内存里。*/
public interface Pixmap {
    
    public int getWidth();

    public int getHeight();

    public Graphics.PixmapFormat getFormat();

    public void dispose();
}
