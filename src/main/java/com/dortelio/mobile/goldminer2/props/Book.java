/*
 * Sets up the book shop item at (90, 310), the cheapest item here. It unlocks permanently from
 * App.level 1 onward and gets a random price on each construction.
 */
package com.dortelio.mobile.goldminer2.props;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.App;
import com.dortelio.mobile.goldminer2.ShopAssets;

import java.util.Random;

public class Book extends Props {

	public Book(SharedPreferences prefs) {
		propsTexReg = ShopAssets.bookTexReg;
		infoTexReg = ShopAssets.bookInfoTexReg;
		
		isLocked = prefs.getBoolean("book_locked", true);
		// At level 0 the book stays locked unless a true-to-false write was already saved under
		// "book_locked".
		if(isLocked && App.level >= 1){
			isLocked = false;
			
			Editor editor = prefs.edit();
			editor.putBoolean("book_locked", isLocked);
			editor.commit();
		}
		
		position = new Vector2(90, 310);
		bounds = new Rectangle(position, propsTexReg);
		// nextInt(91) returns 0 to 90, so the price ranges from 10 to 100.
		price = new Random().nextInt(91) + 10;
	}

}
