/*
 * Moves at SPEED units per second toward goal, snaps onto it when within one step and turns toward
 * the other end, and mirrors its looping walk frames by direction. Once exploded, it hands drawing
 * and timing to Target's blast.
 */
package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.MineAssets;

/**
 * Walks back and forth between its two points with its S animation while in place.
 */
public class Mouse extends Target {
    public static final float SPEED = 40;

    final Vector2 src;
    final Vector2 dest;
    final Vector2 velocity = new Vector2();
    /**
     * goal is always src or dest itself, and update compares it by reference.
     */
    Vector2 goal;
    Animation standAnim;
    float stateTime;

    public Mouse(float srcX, float srcY, float destX, float destY) {
        super(srcX, srcY);
        src = new Vector2(srcX, srcY);
        dest = new Vector2(destX, destY);
        headFor(dest);
    }

    /**
     * Velocity is the unit direction times SPEED: from 0, 0 toward 100, 0 it is 40, 0. At zero
     * distance the old velocity stays.
     */
    private void headFor(Vector2 point) {
        goal = point;
        float distance = point.dist(position);
        if (distance > 0) {
            velocity.set(point).sub(position.x, position.y).mul(SPEED / distance);
        }
    }

    /**
     * The first walk frame also serves as standTexReg, so its size sets the bounds.
     */
    Mouse make(int value, float weight, Animation standAnim, TextureRegion pullTexReg) {
        this.standAnim = standAnim;
        set(value, weight, standAnim.keyFrames[0], pullTexReg);
        return this;
    }

    public Mouse makeNormMouse() {
        return make(2, 1.5f, MineAssets.mouseNSAnim, MineAssets.mouseNPTexReg);
    }

    public Mouse makeBlueDiamondMouse() {
        return make(602, 1.5f, MineAssets.mouseBDSAnim, MineAssets.mouseBDPTexReg);
    }

    public Mouse makeRedDiamondMouse() {
        return make(702, 1.5f, MineAssets.mouseRDSAnim, MineAssets.mouseRDPTexReg);
    }

    public Mouse makeHungryMouse() {
        // At weight 4 the hungry mouse is much heavier than the others at 1.5.
        return make(5, 4, MineAssets.mouseHSAnim, MineAssets.mouseHPTexReg);
    }

    @Override
    public void render(SpriteBatcher batcher) {
        if (blastAnim != null) {
            super.render(batcher);
            return;
        }
        // The frames face left; a negative width mirrors them while walking right.
        float side = velocity.x < 0 ? 1 : -1;
        batcher.drawSprite(position.x, position.y, side * standTexReg.width, standTexReg.height,
                standAnim.getKeyFrame(stateTime, Animation.ANIMATION_LOOPING));
    }

    @Override
    public void update(float deltaTime) {
        if (blastAnim != null) {
            super.update(deltaTime);
            return;
        }
        stateTime += deltaTime;
        // Snapping when the goal is within one frame's step stops the mouse overshooting and
        // jittering around it.
        if (goal.dist(position) <= SPEED * deltaTime) {
            position.set(goal);
            headFor(goal == dest ? src : dest);
        } else {
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        }
        // The bounds follow position every frame, keeping the hit box on the moving mouse.
        bounds.lowerLeft.set(position).sub(standTexReg.width / 2, standTexReg.height / 2);
    }
}
