/*
 * Two stone sizes, both low in value: large pays 20 at weight 5, and medium pays 10 at weight 3.
 */
package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

public class Stone extends Target {

    public Stone(float x, float y) {
        super(x, y);
    }

    public Stone makeLarge() {
        set(20, 5, MineAssets.stoneLaSTexReg, MineAssets.stoneLaPTexReg);
        return this;
    }

    public Stone makeMedium() {
        set(10, 3, MineAssets.stoneMeSTexReg, MineAssets.stoneMePTexReg);
        return this;
    }
}
