/*
 * Three sizes: large pays 500 at weight 5, medium 250 at weight 3, and small 100 at weight 1.5.
 * Because pull speed is divided by weight, large gold comes up at 0.3 of small's speed.
 */
package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

public class Gold extends Target {

    public Gold(float x, float y) {
        super(x, y);
    }

    public Gold makeLarge() {
        set(500, 5, MineAssets.goldLaSTexReg, MineAssets.goldLaPTexReg);
        return this;
    }

    public Gold makeMedium() {
        set(250, 3, MineAssets.goldMeSTexReg, MineAssets.goldMePTexReg);
        return this;
    }

    public Gold makeSmall() {
        set(100, 1.5f, MineAssets.goldSmSTexReg, MineAssets.goldSmPTexReg);
        return this;
    }
}
