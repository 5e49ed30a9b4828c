/*
 * Sets up the red hook shop item at (340, 222). It unlocks only once both the scene and level
 * conditions hold, saves that state, and gets a random price on each construction.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class RedHook extends Props {

	public RedHook(SharedPreferences prefs) {
		propsTexReg = ShopAssets.redHookTexReg;
		infoTexReg = ShopAssets.redHookInfoTexReg;
		
		isLocked = prefs.getBoolean("red_hook_locked", true);
		// Scene 1 at level 5 stays locked, and scene 1 at level 6 unlocks and commits false under
		// "red_hook_locked".
		if(isLocked && App.scene >= 1 && App.level >= 6){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("red_hook_locked", isLocked);
			editor.commit();
		}
		
		position = new Vector2(340, 222);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(501) returns 0 to 500, so the price ranges from 300 to 800.
		price = new Random().nextInt(501) + 300;
	}

}
