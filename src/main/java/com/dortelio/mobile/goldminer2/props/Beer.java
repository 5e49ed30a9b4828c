/*
 * Sets up the beer shop item at (255, 310) with its item and info textures. Its lock flag is
 * loaded from preferences and saved once it opens, and it gets a new random price every time it is
 * built.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class Beer extends Props {

	public Beer(SharedPreferences prefs) {
		propsTexReg = ShopAssets.beerTexReg;
		infoTexReg = ShopAssets.beerInfoTexReg;
		
		isLocked = prefs.getBoolean("beer_locked", true);
		// After "beer_locked" is saved as false this check is skipped, so the item stays unlocked
		// even if App.level is later lower than 3.
		if(isLocked && App.level >= 3){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("beer_locked", isLocked);
			editor.commit();
		}
		
		position = new Vector2(255, 310);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(301) returns 0 to 300, so the price ranges from 200 to 500.
		price = new Random().nextInt(301) + 200;
	}

}
