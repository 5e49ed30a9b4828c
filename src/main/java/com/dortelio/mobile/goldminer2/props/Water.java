/*
 * Sets up the water shop item at (172, 222). It has the highest level threshold, App.level 13, at
 * which point it unlocks permanently, and it gets a random price on each construction.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class Water extends Props {

	public Water(SharedPreferences prefs) {
		propsTexReg = ShopAssets.waterTexReg;
		infoTexReg = ShopAssets.waterInfoTexReg;
		
		isLocked = prefs.getBoolean("water_locked", true);
		// Until level 13 is reached, "water_locked" keeps its default of true and the lock texture
		// is shown instead.
		if(isLocked && App.level >= 13){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("water_locked", isLocked);
			editor.commit();
		}
		
		position = new Vector2(172, 222);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(601) returns 0 to 600, so the price ranges from 300 to 900.
		price = new Random().nextInt(601) + 300;
	}

}
