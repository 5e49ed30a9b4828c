/*
 * Loads the native library "gold_miner2" when the class is first used and declares three native
 * lookups, each taking an Activity and an int.
 */
package com.dortelio.mobile.goldminer2;

import android.app.Activity;

public class NativeLib {

	static 
	{
		System.loadLibrary("gold_miner2");
	}	
	
	/**
	 * 获取关卡
	 */
	public native int getLevel(Activity activity,int sceneId);
	
	/**
	 * 获取分数系数
	 */
	public native float getPercent(Activity activity,int objectId);
	
	/**
	 * 获取位置
	 */
	public native int getPosition(Activity activity,int arrayIndex);	
	
}
