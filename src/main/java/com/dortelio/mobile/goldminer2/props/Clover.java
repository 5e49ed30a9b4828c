/*
 * Sets up the clover shop item at (420, 310). It unlocks permanently from App.level 7 onward, and
 * the state is saved under "clover_locked". It gets a new random price each construction.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class Clover extends Props {

	public Clover(SharedPreferences prefs) {
		propsTexReg = ShopAssets.cloverTexReg;
		infoTexReg = ShopAssets.cloverInfoTexReg;
		
		isLocked = prefs.getBoolean("clover_locked", true);
		// The preference read above defaults to true, so an item never unlocked before stays
		// locked until level 7.
		if(isLocked && App.level >= 7){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("clover_locked", isLocked);
			editor.commit();
		}
		
		position = new Vector2(420, 310);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(401) returns 0 to 400, so the price ranges from 200 to 600.
		price = new Random().nextInt(401) + 200;
	}
}
