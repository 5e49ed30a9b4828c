package com.dortelio.mobile.goldminer2;

import android.content.SharedPreferences;

import com.dortelio.mobile.framework.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test starts with a fresh database and a driver; the game is stopped afterwards. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    GameDriver driver;
    MineGold game;

    @Before
    public void setUpDriver() {
        driver = new GameDriver();
    }

    @After
    public void stopGame() {
        driver.stop();
    }

    /** Launches and waits out the load screen. */
    MineGold mainMenu() throws InterruptedException {
        game = driver.launch();
        driver.run(3.2f, false);
        return game;
    }

    Screen screen() {
        return game.getCurrentScreen();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_mg", 0);
    }

    /** A tap, then one frame to handle it. */
    void tap(float x, float y) throws InterruptedException {
        driver.tap(x, y);
        driver.run(GameDriver.FRAME, false);
    }
}
