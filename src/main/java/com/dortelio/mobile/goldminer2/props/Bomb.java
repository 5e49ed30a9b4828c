/*
 * Sets up the bomb shop item at (172, 310). It unlocks permanently in preferences from App.level 2
 * onward and gets a random price each time it is constructed.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class Bomb extends Props {

	public Bomb(SharedPreferences prefs) {
		propsTexReg = ShopAssets.bombTexReg;
		infoTexReg = ShopAssets.bombInfoTexReg;
		
		isLocked = prefs.getBoolean("bomb_locked", true);
		// Once this commits "bomb_locked" as false, later constructions read false and skip the
		// level check.
		if(isLocked && App.level >= 2){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("bomb_locked", isLocked);
			editor.commit();
		}
		
		position = new Vector2(172, 310);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(201) returns 0 to 200, so the price ranges from 100 to 300.
		price = new Random().nextInt(201) + 100;
	}

}
