/*
 * Sets up the green hook shop item at (255, 222). It unlocks only when both scene and level
 * conditions are met, and that state is then saved. It is priced at random on each construction.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class GreenHook extends Props {

	public GreenHook(SharedPreferences prefs) {
		propsTexReg = ShopAssets.greenHookTexReg;
		infoTexReg = ShopAssets.greenHookInfoTexReg;
		
		isLocked = prefs.getBoolean("green_hook_locked", true);
		// Both must hold, so scene 0 at level 5 stays locked, while scene 1 at level 2 unlocks and
		// commits false.
		if(isLocked && App.scene >= 1 && App.level >= 2){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("green_hook_locked", isLocked);
			editor.commit();
		}

		position = new Vector2(255, 222);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(401) returns 0 to 400, so the price ranges from 200 to 600.
		price = new Random().nextInt(401) + 200;
	}

}
