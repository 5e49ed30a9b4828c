package com.dortelio.mobile.framework.gl;

/**
 * Key frames shown one after another, each for frameDuration seconds.
 */
public class Animation {
    public static final int ANIMATION_LOOPING = 0;
    public static final int ANIMATION_NONLOOPING = 1;

    public final TextureRegion[] keyFrames;
    public final float frameDuration;

    public Animation(float frameDuration, TextureRegion... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    /**
     * Looping starts over after the last frame; any other mode stays on the last frame.
     */
    public TextureRegion getKeyFrame(float stateTime, int mode) {
        // Whole frames elapsed: stateTime 0.35 with frameDuration 0.1 gives frame 3.
        int frameNumber = (int) (stateTime / frameDuration);
        if (mode == ANIMATION_LOOPING) {
            // With 3 key frames, frame 3 wraps to 0. Both branches need at least one key frame.
            frameNumber = frameNumber % keyFrames.length;
        } else {
            frameNumber = Math.min(keyFrames.length - 1, frameNumber);
        }
        return keyFrames[frameNumber];
    }
}
