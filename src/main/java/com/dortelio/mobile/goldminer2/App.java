/*
 * Application subclass whose static fields hold global game state (scene, level, goal, time left,
 * money, owned props, diamonds and bomb count), shared by the game classes; onCreate sets up the
 * shared database helper.
 */
package com.dortelio.mobile.goldminer2;

import android.app.Application;

import com.dortelio.mobile.goldminer2.targets.Target;

public class App extends Application {

    /**
     * Logical view size of 800x480, used for placement such as the board's vertical center at 240.
     */
    public static final float FRUSTUM_WIDTH = 800;
    public static final float FRUSTUM_HEIGHT = 480;
    public static final int LEVELS_PER_SCENE = 20;

    public static boolean isNewGame = false;

    public static int goal = 0;
    public static int deadTargetNumber = 0;

    public static int scene;
    public static int level;

    public static int time ; //time left in game opened
    public static int money = 0;

    /**
     * One flag per prop index; AnimatedMouse clears entries and treats index 1 as the bomb stack
     * counted by bombNumber.
     */
    public static boolean[] propsArray = new boolean[11];
    public static boolean[] diamondsArray = new boolean[4];
    public static int bombNumber = 0;

    public static Target[] targetArray;
    public static DbOpenHelper dbOpenHelper ;

    @Override
    public void onCreate() {
        super.onCreate();
        dbOpenHelper = DbOpenHelper.initOrSingleton(this);
    }
}
