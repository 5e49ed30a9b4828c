package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

public class Skull extends Target {

    public Skull(float x, float y) {
        super(x, y);
        value = 20;
        weight = 2;
        setTexRegs(MineAssets.skullSTexReg, MineAssets.skullPTexReg);
    }
}
