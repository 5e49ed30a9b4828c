package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

public class Gold extends Target {

    public Gold(float x, float y) {
        super(x, y);
    }

    public Gold makeLarge() {
        value = 500;
        weight = 5;
        setTexRegs(MineAssets.goldLaSTexReg, MineAssets.goldLaPTexReg);
        return this;
    }

    public Gold makeMedium() {
        value = 250;
        weight = 3;
        setTexRegs(MineAssets.goldMeSTexReg, MineAssets.goldMePTexReg);
        return this;
    }

    public Gold makeSmall() {
        value = 100;
        weight = 1.5f;
        setTexRegs(MineAssets.goldSmSTexReg, MineAssets.goldSmPTexReg);
        return this;
    }
}
