/*
 * Opens RankActivity against a local RankServer and checks the scores dialog, the submit reply and
 * the way errors and cancel end the activity. Before each test the three scenes' highscores are
 * saved and two replies are queued on the server; the dialog's views are reached through
 * GameDriver.dialog(), the latest dialog still showing.
 */
package com.dortelio.mobile.goldminer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dortelio.mobile.stubs.RankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RankTest extends GameTest {
    RankServer server;
    RankActivity rank;

    @Before
    public void startServer() throws Exception {
        server = new RankServer();
        System.setProperty("mg2.rank.url", server.url());
        // Highscores of 100, 200 and 50 make a total of 350.
        prefs().edit().putInt("0_highscore", 100).putInt("1_highscore", 200).putInt("2_highscore", 50).commit();
        // Two replies are queued before any test runs.
        server.answer(RankServer.parse("update=1&grank=-1&gname=Ann&gscore=300"));
        server.answer(RankServer.parse("update=1&grank=-1&gname=Cy&gscore=900"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void open() {
        // The activity is built on its own without the game behind it.
        rank = Robolectric.buildActivity(RankActivity.class, new Intent()).setup().get();
    }

    String text(int id) {
        return ((TextView) GameDriver.dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void submitShowsTheBoardBestFirst() throws Exception {
        // The dialog shows each scene's saved highscore and their sum.
        open();
        assertEquals("100", text(R.id.tv_pyramid));
        assertEquals("200", text(R.id.tv_qinshihuang));
        assertEquals("50", text(R.id.tv_maya));
        assertEquals("350", text(R.id.tv_total));
        // Submitting with an empty nickname shows a toast and sends nothing.
        GameDriver.dialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("Nickname can't be empty!", ShadowToast.getTextOfLatestToast());

        ((TextView) GameDriver.dialog().findViewById(R.id.et_nick_name)).setText("Bob");
        GameDriver.dialog().findViewById(R.id.btn_submit).performClick();
        // idle(0) lets the submit's result be handled on the main looper.
        driver.idle(0);
        assertEquals("Bob, your best record is 350", rank.recordTv.getText().toString());
        // The board is ordered by score: 900, then Bob's 350, then 300.
        assertEquals(3, rank.rankList.size());
        assertEquals("Cy", rank.rankList.get(0).get("key_name"));
        assertEquals("Bob", rank.rankList.get(1).get("key_name"));
        assertEquals(350, rank.rankList.get(1).get("key_score"));
        assertEquals(3, prefs().getInt("grank", -1));
    }

    @Test
    public void networkErrorAndCancelFinish() throws Exception {
        // With the server stopped the submit meets a closed port, shows a network error toast and
        // finishes the activity.
        server.stop();
        open();
        ((TextView) GameDriver.dialog().findViewById(R.id.et_nick_name)).setText("Bob");
        GameDriver.dialog().findViewById(R.id.btn_submit).performClick();
        driver.idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network error"));
        assertTrue(rank.isFinishing());

        open();
        // Cancel finishes the activity without submitting.
        GameDriver.dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(rank.isFinishing());
    }
}
