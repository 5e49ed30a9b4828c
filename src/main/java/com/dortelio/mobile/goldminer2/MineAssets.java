/*
 * Holds the mine screen's sprites, animations and bitmap fonts as public static fields, all cut
 * from one atlas texture. load creates that texture first and then builds each region, animation
 * and font from it using literal pixel numbers. reload reaches only the texture object, so the
 * regions, animations and fonts that load made stay in place and keep pointing at the same
 * texture. Every field is null until load runs, so load must come before any read and before
 * reload.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.Font;
import com.dortelio.mobile.framework.gl.Texture;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.impl.GLGame;

/**
 * Used only through static members; no instance state is declared, so the assets behave as one
 * shared set for the whole program.
 */
public class MineAssets {
	
    // Mine Atlas
    public static Texture mineAtlasTex;
    /**
     * Shares its 100 by 60 size with each frame of collectorDiaAnim.
     */
    public static TextureRegion collectorBgTexReg;
    public static Animation collectorDiaAnim;
    public static TextureRegion collectorDiaCyanTexReg;
    public static TextureRegion collectorDiaGreenTexReg;
    public static TextureRegion collectorDiaPurpleTexReg;
    public static TextureRegion collectorDiaYellowTexReg;
    
    /**
     * The two stone explosions end on the same 40 by 40 region at 642,616, so they finish on an
     * identical last frame.
     */
    public static Animation explodeStoneLaAnim;
    public static Animation explodeStoneSmAnim;
    /**
     * The small TNT explosion uses exactly the last two frames of the large one, the regions at
     * 800,200 and 346,950.
     */
    public static Animation explodeTntLaAnim;
    public static Animation explodeTntSmAnim;
    
    /**
     * All four fonts are given 11 as their third number and differ in the last two, which the two
     * label fonts share (18 and 26).
     */
    public static Font boardFont;
    public static Font labelFont1;
    public static Font labelFont2;
    public static Font scoreFont;
    
    /**
     * The five hook regions share x 510 and a 36 by 72 size, and their y values step by 72 from
     * 640 to 928, so they sit in one column without overlapping.
     */
    public static TextureRegion hookBlueTexReg;
    public static TextureRegion hookGreenTexReg;
    public static TextureRegion hookNormTexReg;
    public static TextureRegion hookRedTexReg;
    public static TextureRegion hookYellowTexReg;
    
    public static Animation johnAnim;
    
    public static TextureRegion goalLabelTexReg;
    public static TextureRegion levelLabelTexReg;
    public static TextureRegion moneyLabelTexReg;
    public static TextureRegion timeLabelTexReg;
    
    /**
     * pauseBgTexReg at 0,0 is 400 by 400, and boardTexReg begins at x 400, right beside it.
     */
    public static TextureRegion boardTexReg;
    public static TextureRegion comboTexReg;
    public static TextureRegion pauseTexReg;
    public static TextureRegion plusTexReg;
    public static TextureRegion pauseBgTexReg;
    public static TextureRegion pauseExitTexReg;
    public static TextureRegion pauseRestartTexReg;
    public static TextureRegion pauseResumeTexReg;
    
    public static TextureRegion beerTexReg;
    public static TextureRegion bombTexReg;
    public static TextureRegion bookTexReg;
    public static TextureRegion clockTexReg;
    public static TextureRegion cloverTexReg;
    public static TextureRegion ringTexReg;
    public static TextureRegion waterTexReg;
    public static TextureRegion bagPTexReg;
    public static TextureRegion bagSTexReg;
    public static TextureRegion diamondBluePTexReg;
    public static TextureRegion diamondBlueSTexReg;
    public static TextureRegion diamondCyanPTexReg;
    public static TextureRegion diamondCyanSTexReg;
    public static TextureRegion diamondGreenPTexReg;
    public static TextureRegion diamondGreenSTexReg;
    public static TextureRegion diamondPurplePTexReg;
    public static TextureRegion diamondPurpleSTexReg;
    public static TextureRegion diamondRedPTexReg;
    public static TextureRegion diamondRedSTexReg;
    public static TextureRegion diamondYellowPTexReg;
    public static TextureRegion diamondYellowSTexReg;
    public static TextureRegion goldLaPTexReg;
    public static TextureRegion goldLaSTexReg;
    public static TextureRegion goldMePTexReg;
    public static TextureRegion goldMeSTexReg;
    public static TextureRegion goldSmPTexReg;
    public static TextureRegion goldSmSTexReg;
    public static TextureRegion mouseBDPTexReg;
    public static Animation mouseBDSAnim;
    public static TextureRegion mouseHPTexReg;
    public static Animation mouseHSAnim;
    public static TextureRegion mouseNPTexReg;
    public static Animation mouseNSAnim;
    public static TextureRegion mouseRDPTexReg;
    public static Animation mouseRDSAnim;
    public static TextureRegion skullPTexReg;
    public static TextureRegion skullSTexReg;
    public static TextureRegion stoneLaPTexReg;
    public static TextureRegion stoneLaSTexReg;
    public static TextureRegion stoneMePTexReg;
    public static TextureRegion stoneMeSTexReg;
    
    public static Animation tntMouseSAnim;
    public static TextureRegion tntSTexReg;
    
    public static TextureRegion congTextTexReg;
    public static TextureRegion failTextTexReg;
    public static TextureRegion goalTextTexReg;
    public static TextureRegion successTextTexReg;
    public static TextureRegion unlockMayaTextTexReg;
    public static TextureRegion unlockQinTextTexReg;

    /**
     * Assignment order matters only for the texture: every region, animation and font constructor
     * below receives mineAtlasTex, so it must be set on the first line. Calling load again
     * replaces all fields with new objects, and anything that kept the old ones keeps the old
     * texture.
     */
    public static void load(GLGame game) {
        // Built from the game and the image name; this is the single texture that every asset
        // below draws from.
        mineAtlasTex = new Texture(game, "atlas_mine1.png");      
        
        collectorBgTexReg = new TextureRegion(mineAtlasTex, 800, 320, 100, 60);
        collectorDiaCyanTexReg = new TextureRegion(mineAtlasTex, 318, 756, 22, 23);
        collectorDiaGreenTexReg = new TextureRegion(mineAtlasTex, 900, 344, 16, 24);
        collectorDiaPurpleTexReg = new TextureRegion(mineAtlasTex, 900, 320, 17, 24);
        collectorDiaYellowTexReg  = new TextureRegion(mineAtlasTex, 318, 779, 22, 22);        
        // Four frames stacked in one column at x 410, their y values stepping by 60 from 497 to
        // 677, which matches each frame's 60 height.
        collectorDiaAnim = new Animation(0.5f, new TextureRegion(mineAtlasTex, 410, 497, 100, 60),
        		new TextureRegion(mineAtlasTex, 410, 557, 100, 60), new TextureRegion(mineAtlasTex, 410, 617, 100, 60),
        		new TextureRegion(mineAtlasTex, 410, 677, 100, 60));
        
        // Each explosion takes its float first and then its frames in play order.
        explodeStoneLaAnim = new Animation(0.2f, new TextureRegion(mineAtlasTex, 920, 200, 96, 96), new TextureRegion(mineAtlasTex, 642, 616, 40, 40));
        explodeStoneSmAnim = new Animation(0.2f, new TextureRegion(mineAtlasTex, 278, 802, 64, 64), new TextureRegion(mineAtlasTex, 642, 616, 40, 40));
        // Frames shrink from 200 to 120 to 60 in size.
        explodeTntLaAnim = new Animation(0.2f, new TextureRegion(mineAtlasTex, 800, 0, 200, 200), new TextureRegion(mineAtlasTex, 800, 200, 120, 120), new TextureRegion(mineAtlasTex, 346, 950, 60, 60));
        explodeTntSmAnim = new Animation(0.2f, new TextureRegion(mineAtlasTex, 800, 200, 120, 120), new TextureRegion(mineAtlasTex, 346, 950, 60, 60));
        
        boardFont = new Font(mineAtlasTex, 0, 874, 11, 30, 54);
        labelFont1 = new Font(mineAtlasTex, 730, 452, 11, 18, 26);
        labelFont2 = new Font(mineAtlasTex, 510, 497, 11, 18, 26);
        scoreFont = new Font(mineAtlasTex, 758, 400, 11, 23, 40);
        
        // Switching hook colour means choosing one of these regions; none of them is animated.
        hookBlueTexReg = new TextureRegion(mineAtlasTex, 510, 640, 36, 72);
        hookGreenTexReg = new TextureRegion(mineAtlasTex, 510, 712, 36, 72);
        hookNormTexReg = new TextureRegion(mineAtlasTex, 510, 784, 36, 72);
        hookRedTexReg = new TextureRegion(mineAtlasTex, 510, 856, 36, 72);
        hookYellowTexReg = new TextureRegion(mineAtlasTex, 510, 928, 36, 72);
        
        // Two 72 by 75 frames at x 410; the second starts at y 812, which is 737 plus 75.
        johnAnim = new Animation(0.5f, new TextureRegion(mineAtlasTex, 410, 737, 72, 75), new TextureRegion(mineAtlasTex, 410, 812, 72, 75));
        
        goalLabelTexReg = new TextureRegion(mineAtlasTex, 410, 452, 160, 45);
        levelLabelTexReg = new TextureRegion(mineAtlasTex, 206, 970, 110, 45);
        moneyLabelTexReg = new TextureRegion(mineAtlasTex, 570, 452, 160, 45);
        timeLabelTexReg = new TextureRegion(mineAtlasTex, 510, 523, 110, 45);
        
        boardTexReg = new TextureRegion(mineAtlasTex, 400, 0, 400, 240);
        comboTexReg = new TextureRegion(mineAtlasTex, 928, 452, 96, 26);
        // Starts at x 688, so its 48 width ends at 736, where beerTexReg begins.
        pauseTexReg = new TextureRegion(mineAtlasTex, 688, 568, 48, 48);
        plusTexReg = new TextureRegion(mineAtlasTex, 318, 720, 28, 36);
        pauseBgTexReg = new TextureRegion(mineAtlasTex, 0, 0, 400, 400);
        // The three pause buttons are all 206 by 52; restart spans x 346 to 552 and resume starts
        // at 552, so those two are adjacent.
        pauseExitTexReg = new TextureRegion(mineAtlasTex, 0, 970, 206, 52);
        pauseRestartTexReg = new TextureRegion(mineAtlasTex, 346, 400, 206, 52);
        pauseResumeTexReg = new TextureRegion(mineAtlasTex, 552, 400, 206, 52);
        
        // The items from beer through ring lie in one row at y 568, each 48 wide: x goes 736, 784,
        // 832, 880, 928, 976, so ringTexReg ends at 1024. waterTexReg is the one item outside that
        // row.
        beerTexReg = new TextureRegion(mineAtlasTex, 736, 568, 48, 48);
        bombTexReg = new TextureRegion(mineAtlasTex, 784, 568, 48, 48);
        bookTexReg = new TextureRegion(mineAtlasTex, 832, 568, 48, 48);
        clockTexReg = new TextureRegion(mineAtlasTex, 880, 568, 48, 48);
        cloverTexReg = new TextureRegion(mineAtlasTex, 928, 568, 48, 48);
        ringTexReg = new TextureRegion(mineAtlasTex, 976, 568, 48, 48);
        waterTexReg = new TextureRegion(mineAtlasTex, 560, 734, 48, 48);
        
        // Each kind below has a region ending in P and one ending in S; the P region is usually
        // the taller of the pair, for example 48 by 100 against 48 by 48 here.
        bagPTexReg = new TextureRegion(mineAtlasTex, 346, 690, 48, 100);
        bagSTexReg = new TextureRegion(mineAtlasTex, 560, 782, 48, 48);
        diamondBluePTexReg = new TextureRegion(mineAtlasTex, 474, 959, 36, 60);
        diamondBlueSTexReg = new TextureRegion(mineAtlasTex, 984, 372, 30, 25);
        diamondCyanPTexReg= new TextureRegion(mineAtlasTex, 560, 938, 32, 64);
        diamondCyanSTexReg= new TextureRegion(mineAtlasTex, 610, 680, 32, 32);
        // The green and purple regions form a 24-wide column at x 1000: green P covers y 0 to 64,
        // purple P 64 to 128, green S 128 to 160 and purple S 160 to 192.
        diamondGreenPTexReg  = new TextureRegion(mineAtlasTex, 1000, 0, 24, 64);
        diamondGreenSTexReg = new TextureRegion(mineAtlasTex, 1000, 128, 24, 32);
        diamondPurplePTexReg = new TextureRegion(mineAtlasTex, 1000, 64, 24, 64);
        diamondPurpleSTexReg = new TextureRegion(mineAtlasTex, 1000, 160, 24, 32);
        diamondRedPTexReg = new TextureRegion(mineAtlasTex, 560, 878, 36, 60);
        diamondRedSTexReg = new TextureRegion(mineAtlasTex, 316, 970, 30, 25);
        diamondYellowPTexReg = new TextureRegion(mineAtlasTex, 610, 616, 32, 64);
        diamondYellowSTexReg = new TextureRegion(mineAtlasTex, 610, 712, 32, 32);
        // Gold sizes grow from 34 by 68 through 50 by 100 to 64 by 128 for the P regions, and each
        // S region is square with the P width.
        goldLaPTexReg = new TextureRegion(mineAtlasTex, 346, 452, 64, 128);
        goldLaSTexReg = new TextureRegion(mineAtlasTex, 346, 886, 64, 64);
        goldMePTexReg = new TextureRegion(mineAtlasTex, 746, 240, 50, 100);
        goldMeSTexReg = new TextureRegion(mineAtlasTex, 560, 616, 50, 50);
        goldSmPTexReg = new TextureRegion(mineAtlasTex, 560, 666, 34, 68);
        goldSmSTexReg = new TextureRegion(mineAtlasTex, 310, 928, 34, 34);
        
        // Each mouse kind has a still P region and a two-frame S animation; the 50 by 36 S frames
        // lie in one row at y 523, stepping by 50 from 620 to 970.
        mouseBDPTexReg = new TextureRegion(mineAtlasTex, 410, 887, 50, 72);
        mouseBDSAnim = new Animation(0.2f, new TextureRegion(mineAtlasTex, 620, 523, 50, 36), new TextureRegion(mineAtlasTex, 670, 523, 50, 36));
        mouseHPTexReg = new TextureRegion(mineAtlasTex, 920, 296, 64, 96);
        // The H mouse is the exception, with 64 by 48 frames at y 568 rather than the shared row.
        mouseHSAnim = new Animation(0.2f, new TextureRegion(mineAtlasTex, 560, 568, 64, 48), new TextureRegion(mineAtlasTex, 624, 568, 64, 48));
        mouseNPTexReg = new TextureRegion(mineAtlasTex, 460, 887, 50, 72);
        mouseNSAnim = new Animation(0.2f, new TextureRegion(mineAtlasTex, 720, 523, 50, 36), new TextureRegion(mineAtlasTex, 770, 523, 50, 36));
        mouseRDPTexReg = new TextureRegion(mineAtlasTex, 510, 568, 50, 72);
        mouseRDSAnim = new Animation(0.2f, new TextureRegion(mineAtlasTex, 820, 523, 50, 36), new TextureRegion(mineAtlasTex, 870, 523, 50, 36));
        skullPTexReg = new TextureRegion(mineAtlasTex, 346, 790, 48, 96);
        skullSTexReg = new TextureRegion(mineAtlasTex, 560, 830, 48, 48);
        stoneLaPTexReg = new TextureRegion(mineAtlasTex, 346, 580, 64, 110);
        stoneLaSTexReg = new TextureRegion(mineAtlasTex, 410, 959, 64, 55);
        stoneMePTexReg = new TextureRegion(mineAtlasTex, 984, 296, 40, 76);
        stoneMeSTexReg = new TextureRegion(mineAtlasTex, 682, 616, 40, 38);
        // Its frames are the last two of the y 523 row, at x 920 and 970.
        tntMouseSAnim = new Animation(0.2f, new TextureRegion(mineAtlasTex, 920, 523, 50, 36), new TextureRegion(mineAtlasTex, 970, 523, 50, 36));
        tntSTexReg = new TextureRegion(mineAtlasTex, 746, 340, 48, 56);
        
        // congTextTexReg and the two unlock texts are all 346 by 160.
        congTextTexReg = new TextureRegion(mineAtlasTex, 400, 240, 346, 160);
        failTextTexReg = new TextureRegion(mineAtlasTex, 0, 720, 318, 82);
        goalTextTexReg = new TextureRegion(mineAtlasTex, 0, 928, 310, 42);
        successTextTexReg = new TextureRegion(mineAtlasTex, 0, 802, 278, 72);
        // The unlock texts are stacked at x 0, y 400 and 560, and failTextTexReg starts at y 720,
        // directly below.
        unlockMayaTextTexReg = new TextureRegion(mineAtlasTex, 0, 400, 346, 160);
        unlockQinTextTexReg = new TextureRegion(mineAtlasTex, 0, 560, 346, 160);        
    }

    /**
     * Only the shared texture is touched; no region, animation or font is rebuilt, so they keep
     * pointing at the same texture object. If load has never run, mineAtlasTex is null and this
     * call throws NullPointerException.
     */
    public static void reload() {
        mineAtlasTex.reload();        
    }

}
