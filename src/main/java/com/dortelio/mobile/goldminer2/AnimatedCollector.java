/*
 * Plays the diamond collector animation for 2.5 seconds after reset, clearing isAlive once that
 * time has passed.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.SpriteBatcher;

/** collector the diamond when collect 3 diamonds **/
public class AnimatedCollector {
    boolean isAlive = false;
    private float elapsedTime;

    public void reset() {
        isAlive = true;
        elapsedTime = 0 ;
    }

    public void update(float deltaTime) {
        elapsedTime += deltaTime;
        if (elapsedTime > 2.5f) {
            isAlive = false;
        }
    }

    public void render(SpriteBatcher batcher) {
        // The position 550, 450 is fixed, and the frame comes from the elapsed time without
        // looping.
        batcher.drawSprite(550, 450, MineAssets.collectorDiaAnim.getKeyFrame(elapsedTime, Animation.ANIMATION_NONLOOPING));
    }
}
