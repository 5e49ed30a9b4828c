/*
 * Each make method sets the type, value and textures, plus the shared weight 1.2, and returns the
 * diamond, so one is built as new Diamond(x, y).makeRed().
 */
package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.goldminer2.MineAssets;

/**
 * type 0 is blue, 1 red; 2 to 5 are green, cyan, yellow and purple, the collector's four slots.
 */
public class Diamond extends Target {
    public int type;

    /**
     * Until a make method runs, value is 0 and standTexReg is null, so render would fail.
     */
    public Diamond(float x, float y) {
        super(x, y);
    }

    /**
     * Private, so type always matches the textures chosen by the callers below.
     */
    private Diamond make(int type, int value, TextureRegion standTexReg, TextureRegion pullTexReg) {
        this.type = type;
        set(value, 1.2f, standTexReg, pullTexReg);
        return this;
    }

    /**
     * Blue pays 600, red 700, and the four slot colours 500 each.
     */
    public Diamond makeBlue() {
        return make(0, 600, MineAssets.diamondBlueSTexReg, MineAssets.diamondBluePTexReg);
    }

    public Diamond makeRed() {
        return make(1, 700, MineAssets.diamondRedSTexReg, MineAssets.diamondRedPTexReg);
    }

    public Diamond makeGreen() {
        return make(2, 500, MineAssets.diamondGreenSTexReg, MineAssets.diamondGreenPTexReg);
    }

    public Diamond makeCyan() {
        return make(3, 500, MineAssets.diamondCyanSTexReg, MineAssets.diamondCyanPTexReg);
    }

    public Diamond makeYellow() {
        return make(4, 500, MineAssets.diamondYellowSTexReg, MineAssets.diamondYellowPTexReg);
    }

    public Diamond makePurple() {
        return make(5, 500, MineAssets.diamondPurpleSTexReg, MineAssets.diamondPurplePTexReg);
    }
}
