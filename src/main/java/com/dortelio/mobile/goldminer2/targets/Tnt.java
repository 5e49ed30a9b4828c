package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

/**
 * Blows up when hooked, with everything within half its large blast.
 */
public class Tnt extends Target {

    public Tnt(float x, float y) {
        super(x, y);
        value = 1;
        weight = 1;
        setTexRegs(MineAssets.tntSTexReg, MineAssets.tntSTexReg);
    }

    public void explode() {
        explode(MineAssets.explodeTntLaAnim, MineAssets.explodeTntLaAnim.keyFrames[0].width / 2);
    }
}
