/*
 * Taps the main menu's areas, given as points of the 800x480 world with y up, and checks which
 * screen or activity each one leads to. Started intents are read from driver.lastIntent, which the
 * driver updates after every frame.
 */
package com.dortelio.mobile.goldminer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class MenuTest extends GameTest {

    @Test
    public void helpAndItsBackArea() throws Exception {
        mainMenu();
        // Help opens from the main menu; a tap in the middle of it is ignored, and only the area
        // near the lower left goes back.
        tap(710, 330);
        assertEquals(HelpScreen.class, screen().getClass());
        tap(400, 240);
        assertEquals(HelpScreen.class, screen().getClass());
        tap(60, 40);
        assertEquals(MainScreen.class, screen().getClass());
    }

    @Test
    public void soundSwitchIsKeptByTheNextLaunch() throws Exception {
        mainMenu();
        tap(30, 34);
        assertFalse(Settings.soundEnabled);
        // Pausing the activity comes before the static flag is reset, so the relaunch can only get
        // false from what was saved.
        driver.stop();
        Settings.soundEnabled = true; // as in a new process
        driver.relaunch();
        assertFalse(Settings.soundEnabled);
    }

    @Test
    public void rateShareMoreAndHighscoreStartTheirActivities() throws Exception {
        mainMenu();
        // Rate, share and more are the top-row icons at the left and right; each starts an intent
        // without leaving the game.
        tap(90, 34);
        assertEquals("market://details?id=com.dortelio.mobile.goldminer2", driver.lastIntent.getDataString());
        tap(710, 34);
        assertEquals(Intent.ACTION_CHOOSER, driver.lastIntent.getAction());
        tap(770, 34);
        assertEquals("http://studio.example/more/index.html", driver.lastIntent.getDataString());
        // The highscore tap starts RankActivity, which the driver brings to the front.
        tap(580, 300);
        assertTrue(driver.front() instanceof RankActivity);
    }
}
