/*
 * Slides a board down from above the top edge toward the screen center and draws a text texture on
 * it, adding the App.goal value below for the goal text. It expires three seconds after reset.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.math.Vector2;

/** show a board sliding in with a text texture
 * get MineAssets.boardTexReg as background*/

public class Board {

    TextureRegion textTexReg; //texture for show of board
    Vector2 position = new Vector2();
    private float elapsedTime;
    Vector2 velocity = new Vector2();
    boolean isAlive = false;

    public void reset(TextureRegion texRegion) {
        position.set(App.FRUSTUM_WIDTH / 2, App.FRUSTUM_HEIGHT + MineAssets.boardTexReg.height / 2.0f);
        // The speed is half the start height per second; e.g. a board 200 high starts at y 580,
        // moves 290 units per second and reaches y 240 after about 1.2 seconds.
        velocity.set(0, -1 * (App.FRUSTUM_HEIGHT + MineAssets.boardTexReg.height / 2.0f) / 2);
        textTexReg = texRegion;
        elapsedTime = 0;
        isAlive = true;
    }

    public void render(SpriteBatcher batcher) {
        batcher.drawSprite(position.x, position.y, MineAssets.boardTexReg);
        batcher.drawSprite(position.x, position.y + 25, textTexReg);

        // Identity comparison: only the exact goal text region adds the goal number.
        if (textTexReg == MineAssets.goalTextTexReg) {
            MineAssets.boardFont.drawText(batcher, App.goal, true, position.x, position.y - 25);
        }
    }

    public void update(float deltaTime) { //deltaTime is float seconds,elapsedTime add each render time
        // Motion stops once y is at or below 240; the last step is not clamped, so the board can
        // end slightly below 240.
        if (position.y > 240) {
            position.add(0, velocity.y * deltaTime);
        }
        elapsedTime += deltaTime;
        if (elapsedTime > 3.0f) {
            isAlive = false;
        }
    }
}
