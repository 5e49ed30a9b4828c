package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

/**
 * Blows up when hooked, with everything within the reach of its large blast.
 */
public class Tnt extends Target {

    public Tnt(float x, float y) {
        super(x, y);
        set(1, 1, MineAssets.tntSTexReg, MineAssets.tntSTexReg);
    }

    /**
     * The blast reaches half the width of the large blast's first frame from the centre.
     */
    public void explode() {
        explode(MineAssets.explodeTntLaAnim, MineAssets.explodeTntLaAnim.keyFrames[0].width / 2);
    }
}
