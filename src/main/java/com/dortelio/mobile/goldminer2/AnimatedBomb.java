/*
 * Short explosion effect: reset places it and marks it alive, update advances its clock and clears
 * isAlive after 0.4 seconds, and render draws the non-looping small explosion frame for the
 * elapsed time.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.math.Vector2;

/** show animation of bomb explode **/
public class AnimatedBomb {

    Vector2 position = new Vector2();
    private float elapsedTime;
    boolean isAlive = false;


    public void reset(Vector2 pos) {
        position.set(pos);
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
        batcher.drawSprite(position, MineAssets.explodeTntSmAnim.getKeyFrame(elapsedTime, Animation.ANIMATION_NONLOOPING));
    }
}
