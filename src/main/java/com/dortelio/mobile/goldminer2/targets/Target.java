package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.framework.GameObject;
import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.MainAssets;

/**
 * Something in the mine the hook can catch. state is 0 while in place, 1 while hooked and 2 once
 * gone; the pull speed is divided by weight.
 */
public abstract class Target extends GameObject {
    public int state = 0;
    public int value;
    public float weight;
    /** Drawn while in place; its size is the hit area. */
    public TextureRegion standTexReg;
    /** Shown on the hook while it is pulled up. */
    public TextureRegion pullTexReg;
    /** Set while this target's blast plays. */
    Animation blastAnim;
    float blastTime;

    public Target(float x, float y) {
        // Size zero until set gives the stand texture's size.
        super(x, y, 0, 0);
    }

    /**
     * Bounds take the stand texture's size centered on the current position.
     */
    void set(int value, float weight, TextureRegion standTexReg, TextureRegion pullTexReg) {
        this.value = value;
        this.weight = weight;
        this.standTexReg = standTexReg;
        this.pullTexReg = pullTexReg;
        bounds.width = standTexReg.width;
        bounds.height = standTexReg.height;
        bounds.lowerLeft.set(position).sub(standTexReg.width / 2, standTexReg.height / 2);
    }

    /**
     * Takes this target and every target in place within radius out of play, all counted dead at
     * once. This one stays drawn, out of the hook's reach, until its blast has played.
     */
    void explode(Animation blast, float radius) {
        for (Target target : App.targetArray) {
            // Skips targets already hooked, gone or blasting, so none is counted twice.
            if (target != this && target.state == 0 && target.blastAnim == null
                    && target.position.dist(position) <= radius) {
                target.state = 2;
                App.deadTargetNumber++;
            }
        }
        // This target counts too.
        App.deadTargetNumber++;
        blastAnim = blast;
        blastTime = 0;
        // Zero size far off the field keeps the hook from catching it while the blast plays.
        bounds.width = 0;
        bounds.height = 0;
        bounds.lowerLeft.set(-1000, -1000);
        MainAssets.playSound(MainAssets.explodeTntSound);
    }

    public void render(SpriteBatcher batcher) {
        if (blastAnim != null) {
            batcher.drawSprite(position, blastAnim.getKeyFrame(blastTime, Animation.ANIMATION_NONLOOPING));
        } else {
            batcher.drawSprite(position, standTexReg);
        }
    }

    public void update(float deltaTime) {
        if (blastAnim != null) {
            blastTime += deltaTime;
            // Gone once the whole blast has shown: 5 frames of 0.1 seconds end after 0.5.
            if (blastTime > blastAnim.frameDuration * blastAnim.keyFrames.length) {
                state = 2;
            }
        }
    }
}
