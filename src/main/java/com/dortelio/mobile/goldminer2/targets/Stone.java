package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

public class Stone extends Target {

    public Stone(float x, float y) {
        super(x, y);
    }

    public Stone makeLarge() {
        value = 20;
        weight = 5;
        setTexRegs(MineAssets.stoneLaSTexReg, MineAssets.stoneLaPTexReg);
        return this;
    }

    public Stone makeMedium() {
        value = 10;
        weight = 3;
        setTexRegs(MineAssets.stoneMeSTexReg, MineAssets.stoneMePTexReg);
        return this;
    }
}
