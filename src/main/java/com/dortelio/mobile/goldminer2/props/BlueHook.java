/*
 * Sets up the blue hook shop item at (420, 222). It opens only when both the scene and level
 * conditions hold, saves that state to preferences, and is priced at random on each construction.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class BlueHook extends Props {

	public BlueHook(SharedPreferences prefs) {
		propsTexReg = ShopAssets.blueHookTexReg;
		infoTexReg = ShopAssets.blueHookInfoTexReg;
		
		isLocked = prefs.getBoolean("blue_hook_locked", true);
		// Both conditions must hold, so scene 0 at level 12 stays locked, while scene 1 at level
		// 10 unlocks and commits false.
		if(isLocked && App.scene >= 1 && App.level >= 10){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("blue_hook_locked", isLocked);
			editor.commit();
		}

		position = new Vector2(420, 222);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(501) returns 0 to 500, so the price ranges from 300 to 800.
		price = new Random().nextInt(501) + 300;
	}

}
