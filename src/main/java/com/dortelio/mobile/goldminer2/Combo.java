/*
 * Combo banner at (400, 330) that shows the current combo value beside the combo label for one
 * second after each reset.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.math.Vector2;

public class Combo {
    public static final int THRESHOLD = 3;
    public static final int BONUS = 100;
    Vector2 position = new Vector2(400, 330 );
    boolean isAlive = false;
    int value = 0;
    private float elapsedTime;

    public void reset() {
        elapsedTime = 0;
        isAlive = true;
    }

    public void render(SpriteBatcher batcher) {
        batcher.drawSprite(position.x, position.y, MineAssets.comboTexReg);
        // drawText centers on the x it receives, so the value is centered 5 units past the label's
        // right edge.
        MineAssets.labelFont1.drawText(batcher, value, false, position.x + MineAssets.comboTexReg.width / 2.0f + 5, position.y);
    }

    public void update(float deltaTime) {
        elapsedTime += deltaTime;
        if (elapsedTime > 1.0f) {
            isAlive = false;
        }
    }

}
