/*
 * Draws non-negative integers as bitmap digits cut from a texture, centered on a given point, with
 * an optional currency glyph in front. The constructor slices glyphs from one row of the texture.
 * drawText emits digits from right to left, starting with the least significant one, and uses
 * length to size the layout.
 */
package com.dortelio.mobile.framework.gl;

/** Font class to draw number stuff */
public class Font {

    public final Texture texture;
    public final int glyphWidth;
    public final int glyphHeight;
    /**
     * Slots 0-9 hold the digits and slot 10 holds the currency glyph drawn when isDollar is set;
     * the constructor fills only glyphsPerRow slots, so glyphsPerRow must be at most 11, and 11 is
     * needed for the sign to exist.
     */
    public final TextureRegion[] glyphs = new TextureRegion[11];

    public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow,
                int glyphWidth, int glyphHeight) {
        this.texture = texture;
        this.glyphWidth = glyphWidth;
        this.glyphHeight = glyphHeight;
        int x = offsetX;
        int y = offsetY;
        for (int i = 0; i < glyphsPerRow; i++) {
            glyphs[i] = new TextureRegion(texture, x, y, glyphWidth, glyphHeight);
            x += glyphWidth;
        }
    }

    public void drawText(SpriteBatcher batcher, int number, boolean isDollar,
                         float x, float y) {
        if (number < 0) { //negative numbers have no glyphs
            number = 0;
        }
        int len = length(number);
        if (isDollar) {
            // Moves x to the rightmost digit's center so the whole string is centered on the
            // original x; e.g. 250 with glyphWidth 20 and the sign gives x + (4*20/2 - 10) = x +
            // 30, with glyphs then at +30, +10, -10 and -30.
            x += (len + 1) * glyphWidth / 2.0f - glyphWidth / 2.0f;
        } else {
            x += len * glyphWidth / 2.0f - glyphWidth / 2.0f; // We want to draw from the center
        }
        // x moves one glyph width left after each digit
        for (int i = 0; i < len; i++) {
            // number % 10 picks the lowest remaining digit, so digits are laid down from right to
            // left.
            batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[number % 10]);
            x -= glyphWidth;
            number /= 10;
        }
        // After the loop x sits one glyph left of the highest digit, so the sign lands in front of
        // the number.
        if (isDollar) {
            batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[10]);
        }
    }

    /**
     * Counts the decimal digits of a non-negative int through nested comparisons; 0 counts as one
     * digit, and a negative input also returns 1.
     */
    public static int length(int number) {
        // number of decimal digits
        return (number < 100000) ? (number < 100) ? (number < 10) ? 1 : 2
                : (number < 1000) ? 3 : (number < 10000) ? 4 : 5
                : (number < 10000000) ? (number < 1000000) ? 6 : 7
                : (number < 100000000) ? 8 : (number < 1000000000) ? 9 : 10;
    }
}
