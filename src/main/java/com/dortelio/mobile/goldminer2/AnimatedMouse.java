/*
 * A mouse that crosses the screen sideways from the center and may make off with a prop. reset
 * picks a random direction and thief flag and settles any prop left over from the previous run.
 * update moves the mouse, refreshes its bounds and, once it leaves the 0..800 range, ends the run
 * and applies the same prop loss. render draws the looping sprite facing its direction. Settling a
 * prop writes into the global App state.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;

import java.util.Random;

public class AnimatedMouse {

    /**
     * Index into App.propsArray of the carried prop, or -1 for none; losing index 1 takes one bomb
     * from the stack, and losing index 3 also costs 15 seconds of App.time.
     */
    int carriedPropsIndex = -1;
    boolean isThief; //a thief can carry props away
    Vector2 position = new Vector2(400, 406);
    Rectangle bounds = new Rectangle(position.x, position.y, MineAssets.mouseNSAnim.keyFrames[0]);
    Vector2 velocity = new Vector2(200, 0);
    boolean isAlive = false;
    private boolean isHungryMouse;
    private float stateTime;

    public void reset(boolean isHMouse) {
        position.set(400, 406);
        bounds = new Rectangle(position.x, position.y, MineAssets.mouseNSAnim.keyFrames[0]);
        isHungryMouse = isHMouse;
        int num = new Random().nextInt(10);
        // Even draws, half of 0-9, flip the current velocity rather than set it, so the direction
        // also depends on the previous run.
        if (num % 2 == 0) {
            velocity.x *= -1; //init velocity is right while x > 0, left while x < 0
        }
        // Draws 0-6 make the mouse a thief, a chance of 7 in 10.
        if (num < 7) {
            isThief = true;
        } else
            isThief = false;
        // Settles a carried prop that the previous run did not: other props are simply removed,
        // while the bomb prop loses one bomb and is removed only when none remain.
        if (carriedPropsIndex != -1) {
            if (carriedPropsIndex != 1) {
                App.propsArray[carriedPropsIndex] = false;
            }
            if (carriedPropsIndex == 1) {
                App.bombNumber--;
                if (App.bombNumber <= 0) {
                    App.propsArray[1] = false;
                    App.bombNumber = 0;
                }
            }
            if (carriedPropsIndex == 3) {
                App.time -= 15;
            }
        }
        carriedPropsIndex = -1;
        isAlive = true;
    }

    public void render(SpriteBatcher batcher) {

        // side is 1 when moving left and -1 when moving right, and it signs the width passed to
        // the batcher to pick the facing.
        float side = velocity.x < 0 ? 1 : -1;
        if (isHungryMouse) {
            batcher.drawSprite(position.x, position.y, side * MineAssets.mouseHSAnim.keyFrames[0].width,
                    MineAssets.mouseHSAnim.keyFrames[0].height, MineAssets.mouseHSAnim.getKeyFrame(stateTime, Animation.ANIMATION_LOOPING)); // velocity.x<0,draw right,velocity.x>0,draw left
        } else {
            batcher.drawSprite(position.x, position.y, side * MineAssets.mouseNSAnim.keyFrames[0].width,
                    MineAssets.mouseNSAnim.keyFrames[0].height, MineAssets.mouseNSAnim.getKeyFrame(stateTime, Animation.ANIMATION_LOOPING)); // velocity.x<0,draw right,velocity.x>0,draw left
        }
    }

    public void update(float deltaTime) {
        position.add(velocity.x * deltaTime, 0);

        if (isHungryMouse) {
            // The bounds corner is recomputed from the center every frame, using the first frame
            // size of the hungry or the normal animation.
            bounds.lowerLeft.set(position).sub(MineAssets.mouseHSAnim.keyFrames[0].width / 2.0f, MineAssets.mouseHSAnim.keyFrames[0].height / 2.0f);
        } else {
            bounds.lowerLeft.set(position).sub(MineAssets.mouseNSAnim.keyFrames[0].width / 2.0f, MineAssets.mouseNSAnim.keyFrames[0].height / 2.0f);
        }

        // Leaving either edge ends the run and settles the carried prop here, so the next reset
        // finds nothing to settle.
        if (position.x < 0 || position.x > 800) {
            isAlive = false;

            if (carriedPropsIndex != -1) {
                if (carriedPropsIndex != 1) {
                    App.propsArray[carriedPropsIndex] = false;
                }
                if (carriedPropsIndex == 1) {
                    App.bombNumber--;
                    if (App.bombNumber <= 0) {
                        App.propsArray[1] = false;
                        App.bombNumber = 0;
                    }
                }
                if (carriedPropsIndex == 3) {
                    App.time -= 15;
                }
                carriedPropsIndex = -1;
            }
        }

        // reset never clears stateTime, so it keeps growing across runs; it only selects the
        // looping frame.
        stateTime += deltaTime;
    }

}
