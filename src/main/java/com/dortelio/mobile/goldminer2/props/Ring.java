/*
 * Sets up the ring shop item at (90, 222). It unlocks permanently from App.level 10 onward, with
 * the state saved under "ring_locked", and gets a random price on every construction.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class Ring extends Props {

	public Ring(SharedPreferences prefs) {
		propsTexReg = ShopAssets.ringTexReg;
		infoTexReg = ShopAssets.ringInfoTexReg;
		
		isLocked = prefs.getBoolean("ring_locked", true);
		// The unlock is committed, so later constructions skip this check whatever the level is.
		if(isLocked && App.level >= 10){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("ring_locked", isLocked);
			editor.commit();
		}
		
		position = new Vector2(90, 222);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(601) returns 0 to 600, so the price ranges from 200 to 800, the widest range
		// here along with water's.
		price = new Random().nextInt(601) + 200;
	}

}
