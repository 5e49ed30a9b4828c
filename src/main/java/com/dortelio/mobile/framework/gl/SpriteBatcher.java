/*
 * Fills a float array with x, y, u, v for each corner, four corners per sprite, and hands it to a
 * textured, colourless Vertices with a fixed index list. Call beginBatch, then drawSprite as often
 * as needed, then endBatch, all with the one bound texture.
 */
package com.dortelio.mobile.framework.gl;

import com.dortelio.mobile.framework.impl.GLGraphics;
import com.dortelio.mobile.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Gathers up to maxSprites quads of one texture and draws them in one call at endBatch.
 */
public class SpriteBatcher {
    final float[] verticesBuffer;
    int bufferIndex;
    final Vertices vertices;
    int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        // Sixteen floats per sprite: four corners of x, y, u and v each.
        this.verticesBuffer = new float[maxSprites * 4 * 4];
        this.vertices = new Vertices(glGraphics, maxSprites * 4, maxSprites * 6, false, true);

        short[] indices = new short[maxSprites * 6];
        short j = 0;
        // Sprite n uses vertices 4n to 4n+3 as triangles (0,1,2) and (2,3,0). For n = 1 that is
        // 4,5,6 and 6,7,4.
        for (int i = 0; i < indices.length; i += 6, j += 4) {
            indices[i] = j;
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = j;
        }
        vertices.setIndices(indices, 0, indices.length);
    }

    /**
     * This only resets the counts. More than maxSprites drawSprite calls before endBatch run past
     * the end of verticesBuffer.
     */
    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        vertices.setVertices(verticesBuffer, 0, bufferIndex);
        vertices.bind();
        vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
        vertices.unbind();
    }

    /**
     * Draws region centered on x, y at width by height; a negative width mirrors it.
     */
    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        float x1 = x - width / 2;
        float y1 = y - height / 2;
        float x2 = x1 + width;
        float y2 = y1 + height;

        // Corners go counterclockwise from the lower left. v2 pairs with the bottom edge because
        // region v grows downward.
        putVertex(x1, y1, region.u1, region.v2);
        putVertex(x2, y1, region.u2, region.v2);
        putVertex(x2, y2, region.u2, region.v1);
        putVertex(x1, y2, region.u1, region.v1);
        numSprites++;
    }

    public void drawSprite(float x, float y, TextureRegion region) {
        drawSprite(x, y, region.width, region.height, region);
    }

    public void drawSprite(Vector2 position, TextureRegion region) {
        drawSprite(position.x, position.y, region.width, region.height, region);
    }

    private void putVertex(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
