/*
 * Stone-breaking effect shown for 0.4 seconds after reset: render picks the large or small
 * non-looping explosion animation by the flag given to reset and takes the frame from the elapsed
 * time.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.math.Vector2;

public class AnimatedStone {

    Vector2 position = new Vector2();
    private float elapsedTime;
    boolean isAlive = false;
    private boolean isLargeStone;

    public void reset(Vector2 pos, boolean isLStone) {
        position.set(pos);
        isLargeStone = isLStone;
        elapsedTime = 0;
        isAlive = true;
    }

    public void update(float deltaTime) { //deltaTime is float seconds,elapsedTime add each render time
        elapsedTime += deltaTime;
        if (elapsedTime > 0.4f) {
            isAlive = false;
        }
    }

    public void render(SpriteBatcher batcher) {
        // The flag is fixed at reset, and large and small stones use separate animations.
        if (isLargeStone) {
            batcher.drawSprite(position, MineAssets.explodeStoneLaAnim.getKeyFrame(elapsedTime, Animation.ANIMATION_NONLOOPING));
        } else {
            batcher.drawSprite(position, MineAssets.explodeStoneSmAnim.getKeyFrame(elapsedTime, Animation.ANIMATION_NONLOOPING));
        }
    }
}
