/*
 * Keeps the sound on/off flag in memory and persists it in the shared preferences under
 * sound_enabled. load reads it with a default of true; save writes it back through a synchronous
 * commit.
 */
package com.dortelio.mobile.goldminer2;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortelio.mobile.framework.impl.GLGame;

public class Settings {

	public static boolean soundEnabled = true;

	public static void load(GLGame game) {
		SharedPreferences prefs = game.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
	   	soundEnabled = prefs.getBoolean("sound_enabled", true);
	}

	public static void save(GLGame game) {
		SharedPreferences prefs = game.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("sound_enabled", soundEnabled);
		editor.commit();
	}
}
