/*
 * Sets up the yellow hook shop item at (90, 134), the only item in the lower row. It unlocks when
 * both scene and level conditions are met, saves that state, and gets a random price on each
 * construction.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class YellowHook extends Props {

	public YellowHook(SharedPreferences prefs) {
		propsTexReg = ShopAssets.yellowHookTexReg;
		infoTexReg = ShopAssets.yellowHookInfoTexReg;
		
		isLocked = prefs.getBoolean("yellow_hook_locked", true);
		// Needs scene 2 or higher as well as level 2, so scene 1 at level 9 stays locked.
		if(isLocked && App.scene >= 2 && App.level >= 2){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("yellow_hook_locked", isLocked);
			editor.commit();
		}

		position = new Vector2(90, 134);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(401) returns 0 to 400, so the price ranges from 200 to 600.
		price = new Random().nextInt(401) + 200;
	}

}
