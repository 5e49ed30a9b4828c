/*
 * Tests for the scene-selection screen, driven through GameTest's helpers. Each test reaches
 * SceneScreen from the main menu with one tap and then taps more points. It then checks which
 * screen is current, the static App fields, and the saved preferences under the keys "0_…" and
 * "2_locked". Across them, the tests show that a new game wipes saved progress, a locked scene
 * ignores taps until its flag is cleared, continuing resumes from the saved level, and a saved
 * level of 20 raises a warning state first.
 */
package com.dortelio.mobile.goldminer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SceneTest extends GameTest {

    /**
     * Picks the new-game or the continue entry by tap point, then casts the current screen, so it
     * throws ClassCastException if that tap leads anywhere other than a SceneScreen.
     */
    SceneScreen scenes(boolean isNewGame) throws Exception {
        mainMenu();
        tap(isNewGame ? 200 : 400, isNewGame ? 280 : 350);
        return (SceneScreen) screen();
    }

    @Test
    public void newGameResetsTheScenesSavedProgress() throws Exception {
        // Each seeded value differs from the new-game value asserted below (900 against 0, 7
        // against 0, 3 against 1, true against false), so every check proves a reset rather than
        // an untouched default.
        prefs().edit().putInt("0_money", 900).putInt("0_level", 7).putInt("0_bomb_number", 3)
                .putBoolean("0_cyan_diamond", true).commit();
        scenes(true);
        tap(140, 275);
        assertEquals(MineScreen.class, screen().getClass());
        // App.level reads one above the saved level: saved 0 gives 1 here, and in
        // continueGoesByTheSavedLevel saved 5 gives 6.
        assertEquals(1, App.level);
        // The -1 defaults, and true for the flag, make a missing key fail, so these checks prove
        // the values were written and not just removed.
        assertEquals(0, prefs().getInt("0_money", -1));
        assertEquals(0, prefs().getInt("0_level", -1));
        assertEquals(1, prefs().getInt("0_bomb_number", -1));
        assertFalse(prefs().getBoolean("0_cyan_diamond", true));
    }

    @Test
    public void lockedScenesDoNothingUntilUnlocked() throws Exception {
        scenes(true);
        // While scene 2 is locked under a fresh new game, neither tap leaves SceneScreen.
        tap(335, 305);
        tap(665, 250);
        assertEquals(SceneScreen.class, screen().getClass());
        prefs().edit().putBoolean("2_locked", false).commit();
        // After clearing the flag, the test goes out to MainScreen and back in through the
        // new-game entry before tapping the same point again, so a newly made SceneScreen is the
        // one tapped.
        tap(80, 440);
        assertEquals(MainScreen.class, screen().getClass());
        tap(200, 280);
        tap(665, 250);
        assertEquals(MineScreen.class, screen().getClass());
        assertEquals(2, App.scene);
        assertTrue(App.targetArray.length > 0 && App.goal > 0);
    }

    @Test
    public void continueGoesByTheSavedLevel() throws Exception {
        scenes(false);
        tap(140, 275);
        assertEquals(MineScreen.class, screen().getClass());
        assertEquals(1, App.level);

        // A new SceneScreen is set directly after writing level 5 and money 300, so the continue
        // tap sees them; this time it lands in ShopScreen instead of the mine.
        prefs().edit().putInt("0_level", 5).putInt("0_money", 300).commit();
        game.setScreen(new SceneScreen(game));
        tap(140, 275);
        assertEquals(ShopScreen.class, screen().getClass());
        assertEquals(6, App.level);
        assertEquals(300, App.money);
    }

    @Test
    public void replayWarningAtLevel20() throws Exception {
        prefs().edit().putInt("0_level", 20).commit();
        SceneScreen scenes = scenes(false);
        tap(140, 275);
        // With saved level 20 the continue tap only switches sceneState; tapping 400,115 inside
        // the warning then restarts at App.level 1 and saved level 0.
        assertEquals(SceneScreen.STATE_WARN, scenes.sceneState);
        tap(576, 376);
        assertEquals(SceneScreen.STATE_NORM, scenes.sceneState);
        tap(140, 275);
        tap(400, 115);
        assertEquals(MineScreen.class, screen().getClass());
        assertEquals(1, App.level);
        assertEquals(0, prefs().getInt("0_level", -1));
    }
}
