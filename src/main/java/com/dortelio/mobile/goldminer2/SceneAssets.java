/*
 * Loads the scene-selection atlas texture and cuts it into the regions SceneScreen draws. load
 * must run before reload and before SceneScreen is built, since its button bounds take their size
 * from these regions.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.Texture;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.impl.GLGame;

public class SceneAssets {

	public static Texture sceneAtlasTex;
	public static TextureRegion warnBgTexReg, backTexReg, closeTexReg, continueTexReg, lockTexReg;

	public static void load(GLGame game) {
		sceneAtlasTex = new Texture(game, "atlas_scene1.png");
		// Regions are pixel rectangles inside the atlas: x, y, width, height.
		warnBgTexReg = new TextureRegion(sceneAtlasTex, 0, 0, 400, 320);
		backTexReg = new TextureRegion(sceneAtlasTex, 0, 320, 114, 50);
		closeTexReg = new TextureRegion(sceneAtlasTex, 400, 0, 48, 48);
		continueTexReg = new TextureRegion(sceneAtlasTex, 0, 370, 114, 50);
		lockTexReg = new TextureRegion(sceneAtlasTex, 448, 0, 36, 36);
	}

	/**
	 * Re-uploads the existing atlas, used when the GL texture has to be recreated.
	 */
	public static void reload() {
		sceneAtlasTex.reload();
	}
}
