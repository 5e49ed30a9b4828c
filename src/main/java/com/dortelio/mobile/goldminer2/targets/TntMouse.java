package com.dortelio.mobile.goldminer2.targets;

import com.dortelio.mobile.goldminer2.MineAssets;

/**
 * A mouse carrying TNT: it walks like a mouse and blows up like TNT, with a smaller blast.
 */
public class TntMouse extends Mouse {

    public TntMouse(float srcX, float srcY, float destX, float destY) {
        super(srcX, srcY, destX, destY);
        make(1, 1, MineAssets.tntMouseSAnim, MineAssets.tntMouseSAnim.keyFrames[0]);
    }

    public void explode() {
        // As in Tnt, the reach is half the first frame's width, but of the small blast, so fewer
        // targets fall inside it.
        explode(MineAssets.explodeTntSmAnim, MineAssets.explodeTntSmAnim.keyFrames[0].width / 2);
    }
}
