/*
 * Checks the game's launch path under Robolectric through the shared GameDriver: the first-launch
 * fill of the level table, the load screen's length, the back-key exit dialog, the update check
 * against a local UpdateServer, and the ad banner during a level. Each test starts from a fresh
 * database, so row counts are those of a single fill. Timings are stepped on the main looper with
 * driver.idle or by frames with driver.run.
 */
package com.dortelio.mobile.goldminer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.view.View;

import com.dortelio.mobile.stubs.UpdateServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends GameTest {

    /**
     * Row count of the level data table in the database the driver opened.
     */
    static long rows() {
        return DatabaseUtils.queryNumEntries(App.dbOpenHelper.db, DbDao.TABLE_DATA);
    }

    @Test
    public void firstLaunchFillsLevelsAndLoadScreenGivesWayToMainMenu() throws Exception {
        // Launching runs the fill in step, because the driver's AsyncTask executor runs each task
        // at once.
        game = driver.launch();
        assertEquals(482, rows());
        assertEquals(LoadScreen.class, screen().getClass());
        // The load screen lasts more than 2.5 s of frames and less than 3.2 s.
        driver.run(2.5f, false);
        assertEquals(LoadScreen.class, screen().getClass());
        driver.run(0.7f, false);
        assertEquals(MainScreen.class, screen().getClass());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With part of the table gone, a relaunch does not fill it again: 482 - 474 = 8 rows were
        // removed and stay removed.
        App.dbOpenHelper.db.delete(DbDao.TABLE_DATA, "level = 1", null);
        driver.relaunch();
        assertEquals(474, rows());
    }

    @Test
    public void fillCutShortByTheAppsEndRunsAgainOnTheNextLaunch() {
        // An executor that drops every task leaves the fill never run, as if the app ended before
        // it.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        game = driver.launch();
        assertEquals(0, rows());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // An empty table makes the next launch fill it from scratch.
        driver.relaunch();
        assertEquals(482, rows());
    }

    @Test
    public void failedFillShowsToastAndFinishes() {
        // Without the table the fill fails; idle(0) lets the toast and the finish posted to the
        // main looper run.
        App.dbOpenHelper.db.execSQL("DROP TABLE " + DbDao.TABLE_DATA);
        game = driver.launch();
        driver.idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Initialize failed"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksBeforeExitAndNoDismisses() throws Exception {
        mainMenu();
        // The driver's back() sends both key down and key up before it looks for a started
        // activity.
        driver.back();
        AlertDialog dialog = (AlertDialog) GameDriver.dialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        driver.click("No");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateCheckOffersNewPackageAndRecommendationEveryThirdLaunch() throws Exception {
        UpdateServer server = new UpdateServer("com.dortelio.mobile.goldminer3", "com.example.recom", "Try it");
        System.setProperty("mg2.update.url", server.url());
        try {
            game = driver.launch();
            // The update post is not yet sent at 1.9 s after launch but has been sent by 2.1 s.
            driver.idle(1900);
            assertEquals(0, server.posts.get());
            driver.idle(200);
            assertEquals(1, server.posts.get());
            AlertDialog dialog = (AlertDialog) GameDriver.dialog();
            assertEquals(game.getString(R.string.dialog_update_info_msg), shadowOf(dialog).getMessage());
            driver.click("Not now");

            // within the week no new post; the third launch shows the pending recommendation
            driver.relaunch();
            // The second launch still shows the update dialog but sends no post, so the count
            // stays at 1.
            driver.idle(2100);
            assertEquals(1, server.posts.get());
            driver.click("Not now");
            driver.relaunch();
            driver.idle(2100);
            // On the third launch, dismissing the update offer brings up the recommendation with
            // the server's description.
            driver.click("Not now");
            assertEquals("Try it", shadowOf((AlertDialog) GameDriver.dialog()).getMessage());
            driver.click("Install");
            // Install starts a market intent for the recommended package and records that the
            // recommendation was handled.
            assertEquals("market://details?id=com.example.recom", driver.lastIntent.getDataString());
            assertTrue(prefs().getBoolean("recom_checked", false));
        } finally {
            server.stop();
        }
    }

    @Test
    public void updateReplyWithoutRecommendationStillOffersNewPackage() throws Exception {
        // Empty recommendation fields in the reply must not keep back the update offer.
        UpdateServer server = new UpdateServer("com.dortelio.mobile.goldminer3", "", "");
        System.setProperty("mg2.update.url", server.url());
        try {
            game = driver.launch();
            driver.idle(2100);
            AlertDialog dialog = (AlertDialog) GameDriver.dialog();
            assertEquals(game.getString(R.string.dialog_update_info_msg), shadowOf(dialog).getMessage());
        } finally {
            server.stop();
        }
    }

    @Test
    public void adsHideAt45SecondsLeftAndShowWhenTimeIsUp() throws Exception {
        newPyramidGame();
        // A further 3.2 s gets past the level's start board so the countdown runs.
        driver.run(3.2f, false);
        View ad = game.findViewById(R.id.adwhirl_layout);
        App.time = 46;
        // Real-time frames go through onDrawFrame; from 46 the time drops to 45 or below within
        // 1.2 s, which hides the banner.
        driver.run(1.2f, true);
        assertEquals(View.GONE, ad.getVisibility());
        // Letting the time run out brings the banner back.
        App.time = 1;
        driver.run(1.2f, true);
        assertEquals(View.VISIBLE, ad.getVisibility());
    }
}
