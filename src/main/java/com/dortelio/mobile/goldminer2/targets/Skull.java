/*
 * A skull is fixed at value 20 and weight 2 when built.
 */
package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

public class Skull extends Target {

    public Skull(float x, float y) {
        super(x, y);
        set(20, 2, MineAssets.skullSTexReg, MineAssets.skullPTexReg);
    }
}
