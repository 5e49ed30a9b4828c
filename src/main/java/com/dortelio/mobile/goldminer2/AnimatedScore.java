/*
 * Floating score readout: reset places it at (320, 380), update lifts it and expires it after two
 * seconds, and render draws the score with a currency sign and, when bonus is positive, a plus
 * sign and the bonus to its right.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.Font;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.math.Vector2;

/** collect diamond and get score animation**/
public class AnimatedScore {

    Vector2 position = new Vector2();
    Vector2 velocity = new Vector2(0, 50);
    boolean isAlive = false;
    int bonus;
    int score;
    private float elapsedTime;

    public void reset(int score, int bonus) {
        this.score = score;
        this.bonus = bonus;
        position.set(320, 460 - 80);
        elapsedTime = 0;
        isAlive = true;
    }

    public void render(SpriteBatcher batcher) {
        MineAssets.scoreFont.drawText(batcher, score, true, position.x, position.y);

        if (bonus > 0) {
            // offset is (digits + 1) * 23, e.g. 92 for a score of 150; if scoreFont glyphs are 23
            // wide, half of it reaches the right edge of the centered score.
            int offset = (Font.length(score) + 1)*23;
            batcher.drawSprite(position.x + offset / 2.0f + 11.5f + 5, position.y, MineAssets.plusTexReg);
            // The bonus is centered half its own width past the plus sign, so the two readouts sit
            // side by side.
            MineAssets.scoreFont.drawText(batcher, bonus, true, position.x + offset / 2.0f + 11.5f + 10 + (Font.length(bonus)+1)*23/2.0f,
                    position.y);
        }
    }

    public void update(float deltaTime) {
        // Rises at 50 units per second for the first second, holds still until 1.5 seconds, then
        // rises at twice that speed until it expires after 2 seconds.
        if (elapsedTime < 1.0f) {
            position.add(0, velocity.y * deltaTime);
        }
        if (elapsedTime > 1.5f) {
            position.add(0, velocity.y * 2 * deltaTime);
        }

        elapsedTime += deltaTime;
        if (elapsedTime > 2.0f) {
            isAlive = false;
        }
    }

}
