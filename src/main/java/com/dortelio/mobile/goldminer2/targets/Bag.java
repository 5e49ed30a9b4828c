package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

import java.util.Random;

/**
 * A money bag: its value, 100 to 500, is drawn anew for each bag.
 */
public class Bag extends Target {

    /**
     * nextInt(401) yields 0 to 400, so values run from 100 to 500, with weight 2.
     */
    public Bag(float x, float y) {
        super(x, y);
        set(new Random().nextInt(401) + 100, 2, MineAssets.bagSTexReg, MineAssets.bagPTexReg);
    }
}
