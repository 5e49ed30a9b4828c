/*
 * Sets up the clock shop item at (340, 310). It unlocks permanently in preferences once App.level
 * reaches 5 and gets a random price every time it is built.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class Clock extends Props {

	public Clock(SharedPreferences prefs) {
		propsTexReg = ShopAssets.clockTexReg;
		infoTexReg = ShopAssets.clockInfoTexReg;
		
		isLocked = prefs.getBoolean("clock_locked", true);
		// The unlock is stored with commit, so a later construction reads false from
		// "clock_locked" even at a lower level.
		if(isLocked && App.level  >= 5){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("clock_locked", isLocked);
			editor.commit();
		}
		
		position = new Vector2(340, 310);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(301) returns 0 to 300, so the price ranges from 200 to 500.
		price = new Random().nextInt(301) + 200;		
	}

}
