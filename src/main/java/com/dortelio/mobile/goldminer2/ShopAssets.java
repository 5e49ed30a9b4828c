/*
 * Loads one shop atlas texture and carves it into static regions, two fonts and a two-frame
 * animation, which the shop screen reads directly. Every field stays null until load runs, so load
 * must be called before any screen draws from these fields. reload only calls reload on the shared
 * texture and does not rebuild anything, so the regions, fonts and animation created by load keep
 * referring to the same Texture object.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.Font;
import com.dortelio.mobile.framework.gl.Texture;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.impl.GLGame;

public class ShopAssets {
	/**
	 * Every region, font and animation frame below references this single texture, so ShopScreen
	 * can draw all of them inside one beginBatch(shopAtlasTex) call.
	 */
	public static Texture shopAtlasTex;
	/**
	 * Shared as the backdrop of both the share and the rate overlays.
	 */
	public static TextureRegion shareBgTexReg;
	public static TextureRegion closeTexReg;
	public static TextureRegion shareViaFbTexReg;
	public static TextureRegion shareViaGoTexReg;
	public static TextureRegion shareViaOtTexReg;
	public static TextureRegion shareViaTwTexReg;
	public static TextureRegion notNowTexReg;
	public static TextureRegion rateTexReg;
	public static TextureRegion rateTitleTexReg;
	public static TextureRegion shareTitleTexReg;
	public static TextureRegion rateContentTexReg;
	public static TextureRegion moneyLabelTexReg;
	public static Font priceFont;
	public static Font moneyFont;
	public static Animation earnMoneyAnim;
	public static TextureRegion buyTexReg;
	public static TextureRegion nextTexReg;
	public static TextureRegion lockTexReg;
	public static TextureRegion beerTexReg;
	public static TextureRegion beerInfoTexReg;
	public static TextureRegion bombTexReg;
	public static TextureRegion bombInfoTexReg;
	public static TextureRegion bookTexReg;
	public static TextureRegion bookInfoTexReg;
	public static TextureRegion clockTexReg;
	public static TextureRegion clockInfoTexReg;
	public static TextureRegion cloverTexReg;
	public static TextureRegion cloverInfoTexReg;
	public static TextureRegion greenHookTexReg;
	public static TextureRegion greenHookInfoTexReg;
	public static TextureRegion blueHookTexReg;
	public static TextureRegion blueHookInfoTexReg;
	public static TextureRegion redHookTexReg;
	public static TextureRegion redHookInfoTexReg;
	public static TextureRegion yellowHookTexReg;
	public static TextureRegion yellowHookInfoTexReg;
	public static TextureRegion ringTexReg;
	public static TextureRegion ringInfoTexReg;
	public static TextureRegion waterTexReg;
	public static TextureRegion waterInfoTexReg;
	
	/**
	 * Builds each object once from fixed atlas rectangles; calling it again replaces every static
	 * reference with new objects over a newly created texture.
	 */
	public static void load(GLGame game) {
		shopAtlasTex = new Texture(game, "atlas_shop1.png");
		shareBgTexReg = new TextureRegion(shopAtlasTex, 0, 0, 400, 400);
		closeTexReg = new TextureRegion(shopAtlasTex, 972, 148, 48, 48);
		// The four share buttons are each 294x75 and stacked at y 400, 475, 550 and 625, so each
		// row starts exactly where the previous one ends.
		shareViaFbTexReg = new TextureRegion(shopAtlasTex, 512, 400, 294, 75);
		shareViaGoTexReg = new TextureRegion(shopAtlasTex, 512, 475, 294, 75);
		shareViaOtTexReg = new TextureRegion(shopAtlasTex, 512, 550, 294, 75);
		shareViaTwTexReg = new TextureRegion(shopAtlasTex, 512, 625, 294, 75);		
		notNowTexReg = new TextureRegion(shopAtlasTex, 800, 45, 114, 48);
		rateTexReg = new TextureRegion(shopAtlasTex, 256, 910, 114, 48);
		buyTexReg = new TextureRegion(shopAtlasTex, 256, 958, 114, 48);
		nextTexReg = new TextureRegion(shopAtlasTex, 374, 850, 114, 48);
		// The two fonts use identical parameters and differ only in their atlas row, 430 versus
		// 475, so they can be drawn at the same glyph size.
		moneyFont = new Font(shopAtlasTex, 806, 430, 11, 18, 26);
		priceFont = new Font(shopAtlasTex, 806, 475, 11, 18, 26);
		shareTitleTexReg = new TextureRegion(shopAtlasTex, 806, 400, 212, 30);
		rateContentTexReg = new TextureRegion(shopAtlasTex, 400, 0, 400, 100);
		rateTitleTexReg = new TextureRegion(shopAtlasTex, 374, 898, 124, 30);
		// Alternates every 0.2 time units between a 118x60 frame and a 94x48 frame; ShopScreen
		// sizes its earn-money hit box from keyFrames[0], so the tap area matches the larger first
		// frame.
		earnMoneyAnim = new Animation(0.2f, new TextureRegion(shopAtlasTex, 256,  850, 118, 60), new TextureRegion(shopAtlasTex, 912, 100, 94, 48));
		lockTexReg = new TextureRegion(shopAtlasTex, 972, 196, 48, 48);
		moneyLabelTexReg = new TextureRegion(shopAtlasTex, 800, 0, 160, 45);
		// Each prop has a 60x60 icon and a 256x150 info panel; the pairs are assigned in matching
		// order so each icon field has a matching info field.
		beerTexReg = new TextureRegion(shopAtlasTex, 960, 0, 60, 60);
		beerInfoTexReg = new TextureRegion(shopAtlasTex, 400, 100, 256, 150);
		bombTexReg = new TextureRegion(shopAtlasTex, 912, 148, 60, 60);
		bombInfoTexReg = new TextureRegion(shopAtlasTex, 400, 250, 256, 150);
		bookTexReg = new TextureRegion(shopAtlasTex, 912, 250, 60, 60);
		bookInfoTexReg = new TextureRegion(shopAtlasTex, 656, 100, 256, 150);
		clockTexReg = new TextureRegion(shopAtlasTex, 912, 310, 60, 60);
		clockInfoTexReg = new TextureRegion(shopAtlasTex, 656, 250, 256, 150);
		cloverTexReg = new TextureRegion(shopAtlasTex, 374, 928, 60, 60);
		cloverInfoTexReg = new TextureRegion(shopAtlasTex, 0, 400, 256, 150);
		blueHookTexReg = new TextureRegion(shopAtlasTex, 434, 928, 60, 60);
		blueHookInfoTexReg = new TextureRegion(shopAtlasTex, 0, 550, 256, 150);
		greenHookTexReg = new TextureRegion(shopAtlasTex, 806, 550, 60, 60);
		greenHookInfoTexReg = new TextureRegion(shopAtlasTex, 0, 700, 256, 150);
		redHookTexReg = new TextureRegion(shopAtlasTex, 866, 550, 60, 60);
		redHookInfoTexReg = new TextureRegion(shopAtlasTex, 0, 850, 256, 150);
		yellowHookTexReg = new TextureRegion(shopAtlasTex, 926, 550, 60, 60);
		yellowHookInfoTexReg = new TextureRegion(shopAtlasTex, 256, 400, 256, 150);
		ringTexReg = new TextureRegion(shopAtlasTex, 806, 625, 60, 60);
		ringInfoTexReg = new TextureRegion(shopAtlasTex, 256, 550, 256, 150);
		waterTexReg = new TextureRegion(shopAtlasTex, 866, 625, 60, 60);
		waterInfoTexReg = new TextureRegion(shopAtlasTex, 256, 700, 256, 150);
	}

	/**
	 * Relies on load having run first, because shopAtlasTex is null until then.
	 */
	public static void reload() {
		shopAtlasTex.reload();
	}
}
