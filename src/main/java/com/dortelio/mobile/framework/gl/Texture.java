/*
 * Reads an image asset into a bitmap, uploads it to a newly generated GL texture with nearest
 * filtering, and keeps the id for bind and dispose. Width and height come from the decoded bitmap,
 * and TextureRegion needs them to turn pixels into texture coordinates.
 */
package com.dortelio.mobile.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.dortelio.mobile.framework.FileIO;
import com.dortelio.mobile.framework.impl.GLGame;
import com.dortelio.mobile.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image asset uploaded to GL; reload uploads it again after the GL context was lost.
 */
public class Texture {
    final GLGraphics glGraphics;
    final FileIO fileIO;
    final String fileName;
    int textureId;
    public int width;
    public int height;

    public Texture(GLGame glGame, String fileName) {
        this.glGraphics = glGame.getGLGraphics();
        this.fileIO = glGame.getFileIO();
        this.fileName = fileName;
        load();
    }

    private void load() {
        GL10 gl = glGraphics.getGL();
        // Each load asks GL for a new name, so after reload, bind uses a new id.
        int[] textureIds = new int[1];
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];

        InputStream in = null;
        try {
            in = fileIO.readAsset(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream yields null for data it cannot decode; turning that into an IOException
            // sends it down the same failure path as a read error.
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            // Unbinding leaves no texture bound, so callers must bind before drawing. The bitmap
            // is recycled once GL holds the pixels.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            bitmap.recycle();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        } finally {
            if (in != null) {
                // A failed close is ignored; by then the upload has finished or the load error is
                // already on its way out.
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void reload() {
        load();
    }

    public void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        GL10 gl = glGraphics.getGL();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
