package com.dortelio.mobile.goldminer2;

import android.content.SharedPreferences;

import com.dortelio.mobile.framework.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test starts with a fresh database and a driver, and the servers' addresses on a closed
 * local port unless a test starts a stand-in; the game is stopped afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    GameDriver driver;
    MineGold game;

    @Before
    public void setUpDriver() {
        // System properties outlive a test, so each test resets these before its driver and
        // launch.
        System.setProperty("mg2.update.url", "http://127.0.0.1:9/");
        System.setProperty("mg2.rank.url", "http://127.0.0.1:9/");
        driver = new GameDriver();
    }

    @After
    public void stopGame() {
        driver.stop();
    }

    /** Launches and waits out the load screen. */
    MineGold mainMenu() throws InterruptedException {
        game = driver.launch();
        // The load screen gives way between 2.5 and 3.2 seconds.
        driver.run(3.2f, false);
        return game;
    }

    /** New Game on the main menu, then the pyramid: its first level starts. */
    MineScreen newPyramidGame() throws InterruptedException {
        mainMenu();
        // New Game on the main menu, then the pyramid on the scene list.
        tap(200, 280);
        tap(140, 275);
        return (MineScreen) screen();
    }

    Screen screen() {
        return game.getCurrentScreen();
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_mg", 0);
    }

    /** A tap, then one frame to handle it. */
    void tap(float x, float y) throws InterruptedException {
        driver.tap(x, y);
        driver.run(GameDriver.FRAME, false);
    }
}
