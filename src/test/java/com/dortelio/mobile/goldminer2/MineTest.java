/*
 * Plays single levels of the mine screen with chosen targets and props and checks hook motion,
 * scores, target states and how a level ends. level() resets the shared App state, sets up a
 * MineScreen and runs past its start board; throwDown() and waitForHook() then drive the hook by
 * frames. Targets keep a state that these tests show as 0 untouched, 1 being pulled and 2 gone,
 * and the world is 800x480 with y up, so the hook, thrown straight down from the top, meets the
 * target with the largest y on the x = 400 line first.
 */
package com.dortelio.mobile.goldminer2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortelio.mobile.goldminer2.targets.Diamond;
import com.dortelio.mobile.goldminer2.targets.Gold;
import com.dortelio.mobile.goldminer2.targets.Mouse;
import com.dortelio.mobile.goldminer2.targets.Stone;
import com.dortelio.mobile.goldminer2.targets.Target;
import com.dortelio.mobile.goldminer2.targets.Tnt;

import java.util.Arrays;

import org.junit.Test;

public class MineTest extends GameTest {

    /** Starts a level on the main menu's game, past its start board, with these targets if any. */
    MineScreen level(int scene, int level, Target... targets) throws Exception {
        // Every App global a level reads is reset, so values left by an earlier level or test do
        // not carry over.
        App.scene = scene;
        App.level = level;
        App.money = 0;
        App.goal = 0;
        App.time = 60;
        App.bombNumber = 0;
        Arrays.fill(App.propsArray, false);
        Arrays.fill(App.diamondsArray, false);
        MineScreen mine = new MineScreen(game);
        game.setScreen(mine);
        // The targets replace the level's own only after the MineScreen is built and before any
        // frame runs; with none given the level keeps the targets it loaded.
        if (targets.length > 0) {
            App.targetArray = targets;
        }
        // 3.2 s of frames takes the screen past its start board into the running state.
        driver.run(3.2f, false);
        assertEquals(MineScreen.STATE_RUNNING, mine.gameState);
        return mine;
    }

    /** Throws the hook straight down and waits until it is back. */
    void throwDown(MineScreen mine) throws Exception {
        // Angle 0 points the hook straight down, so the tap throws it along x = 400.
        mine.hook.angle = 0;
        tap(400, 240);
        waitForHook(mine, Hook.STATE_SWING);
    }

    void waitForHook(MineScreen mine, int state) throws Exception {
        // At most 300 frames, 10 s at 1/30 s each; if the state is never reached it returns
        // quietly and the caller's assertions fail instead.
        for (int i = 0; i < 300 && mine.hook.state != state; i++) {
            driver.run(GameDriver.FRAME, false);
        }
    }

    @Test
    public void playTheFirstLevelFromANewGame() throws Exception {
        MineScreen mine = newPyramidGame();
        // The first pyramid level has 8 targets, the rows a fresh fill stores for level 1.
        assertEquals(8, App.targetArray.length);
        assertTrue(App.goal > 0);
        driver.run(3.2f, false);

        mine.hook.angle = 0;
        tap(400, 240);
        // The hook goes down at 500 and comes up at 500 divided by the weight of what it holds.
        assertEquals(-500, mine.hook.velocity.y, 0.01f);
        waitForHook(mine, Hook.STATE_UP);
        Target gold = App.targetArray[mine.targetIndex];
        assertTrue(gold instanceof Gold && gold.state == 1);
        assertEquals(500 / gold.weight, mine.hook.velocity.y, 0.01f);
        waitForHook(mine, Hook.STATE_SWING);
        // The caught gold adds 500, and the target is marked gone once the hook is back.
        assertEquals(500, App.money);
        assertEquals(2, gold.state);
    }

    @Test
    public void tntTakesOutTheTargetsBesideIt() throws Exception {
        mainMenu();
        // The near gold lies within the blast of the TNT at (400, 200) and the far one outside it.
        Target near = new Gold(440, 180).makeSmall();
        Target far = new Gold(700, 100).makeLarge();
        MineScreen mine = level(0, 1, new Tnt(400, 200), near, far);
        throwDown(mine);
        assertEquals(2, near.state);
        assertEquals(0, far.state);
        // The TNT itself turns gone only once its blast animation has played out.
        driver.run(0.7f, false); // the blast plays out
        assertEquals(2, App.targetArray[0].state);
        assertEquals(2, App.deadTargetNumber);
        // The two targets lost to the blast count as dead but add no money.
        assertEquals(0, App.money);
    }

    @Test
    public void diamondsFillTheCollectorAndTheLastTargetEndsTheLevel() throws Exception {
        mainMenu();
        MineScreen mine = level(0, 1, new Diamond(400, 250).makeCyan(), new Diamond(400, 150).makeGreen());
        App.goal = 100;
        // Slots 2 and 3 of the four-slot collector are already filled before the level.
        App.diamondsArray[2] = App.diamondsArray[3] = true;
        throwDown(mine);
        // The cyan diamond, the upper of the two, is taken first and fills slot 1.
        assertArrayEquals(new boolean[]{false, true, true, true}, App.diamondsArray);
        throwDown(mine);
        // The green diamond completes the collector, which empties; the money is 500 per diamond
        // plus 1000 for the full collector.
        assertArrayEquals(new boolean[4], App.diamondsArray);
        assertEquals(500 + 500 + 1000, App.money);

        // Taking the last target ends the level; with 2000 over the goal of 100 it goes on to the
        // shop and saves level, money and highscore for scene 0.
        assertEquals(MineScreen.STATE_LEVEL_FINISH, mine.gameState);
        driver.run(3.2f, false);
        assertEquals(ShopScreen.class, screen().getClass());
        assertEquals(1, prefs().getInt("0_level", 0));
        assertEquals(2000, prefs().getInt("0_money", 0));
        assertEquals(2000, prefs().getInt("0_highscore", 0));
    }

    @Test
    public void propsChangeScoresAndAPulledMouseLetsTheThiefOut() throws Exception {
        mainMenu();
        MineScreen mine = level(0, 1, new Stone(400, 300).makeMedium(), new Gold(400, 230).makeSmall(),
                new Diamond(400, 160).makeBlue(), new Mouse(400, 90, 400, 90).makeNormMouse(),
                new Gold(700, 100).makeLarge());
        App.propsArray[0] = App.propsArray[5] = App.propsArray[6] = true;
        // Running totals after each throw, taking the targets from top to bottom: the stone adds
        // 30, the gold 150, the diamond 900 and the mouse 2.
        int[] money = {30, 180, 1080, 1082};
        for (int expected : money) {
            throwDown(mine);
            assertEquals(expected, App.money);
        }
        // Pulling the mouse out sets the screen's mouse animation going.
        assertTrue(mine.animMouse.isAlive);
    }

    @Test
    public void hookPropsAndBombs() throws Exception {
        mainMenu();
        Target stone = new Stone(400, 300).makeLarge();
        Target gold = new Gold(400, 200).makeLarge();
        MineScreen mine = level(0, 1, stone, gold, new Gold(700, 100).makeLarge());

        // the blue hook shatters stones it meets, and goes on down
        App.propsArray[9] = true;
        mine.hook.angle = 0;
        tap(400, 240);
        // 0.15 s of frames is enough for the hook to reach the stone at y = 300.
        driver.run(0.15f, false);
        assertEquals(2, stone.state);
        assertEquals(Hook.STATE_DOWN, mine.hook.state);

        // a bomb blows up the target being pulled, and the hook comes up at full speed
        App.bombNumber = 1;
        App.propsArray[1] = true;
        // The bomb is armed while the hook is still going down, before it takes the gold.
        waitForHook(mine, Hook.STATE_UP);
        assertEquals(1, gold.state);
        // A tap while the hook is coming up uses the bomb.
        tap(400, 240);
        assertEquals(2, gold.state);
        assertEquals(0, App.bombNumber);
        assertFalse(App.propsArray[1]);
        assertEquals(500, mine.hook.velocity.y, 0.01f);
        waitForHook(mine, Hook.STATE_SWING);
        assertEquals(0, App.money);

        // the green hook turns back empty on a tap while going down
        App.propsArray[7] = true;
        mine.hook.angle = 0;
        tap(400, 240);
        // A tap while the green hook is going down sends it up.
        driver.run(0.1f, false);
        tap(400, 240);
        assertEquals(Hook.STATE_UP, mine.hook.state);
    }

    @Test
    public void levelEndsByGoalScene20AndTheLastLevel() throws Exception {
        mainMenu();
        // Money under the goal at level 3 is game over, which goes back to the main menu.
        MineScreen mine = level(0, 3);
        App.goal = 100;
        mine.finish();
        assertEquals(MineScreen.STATE_GAME_OVER, mine.gameState);
        driver.run(3.2f, false);
        assertEquals(MainScreen.class, screen().getClass());

        // Meeting the goal at level 20 of scene 0 moves on to scene 1, unlocks it, and opens the
        // scene picker.
        mine = level(0, 20);
        App.goal = 0;
        mine.finish();
        assertEquals(1, App.scene);
        assertFalse(prefs().getBoolean("1_locked", true));
        driver.run(3.2f, false);
        assertEquals(SceneScreen.class, screen().getClass());

        // Level 20 of scene 2 shows the congratulations board and then goes back to the main menu.
        mine = level(2, 20);
        App.goal = 0;
        mine.finish();
        assertEquals(MineAssets.congTextTexReg, mine.board.textTexReg);
        driver.run(3.2f, false);
        assertEquals(MainScreen.class, screen().getClass());
    }

    @Test
    public void pauseMenuResumesRestartsAndExits() throws Exception {
        mainMenu();
        MineScreen mine = level(0, 4);
        App.money = 120;
        // The pause button is at the top right; pausing also saves the money as the scene's
        // highscore.
        tap(640, 456);
        assertEquals(MineScreen.STATE_PAUSED, mine.gameState);
        assertEquals(120, prefs().getInt("0_highscore", 0));
        int time = App.time;
        // Real-time frames while paused leave the countdown where it was.
        driver.run(1.2f, true);
        assertEquals(time, App.time);
        tap(400, 308);
        assertEquals(MineScreen.STATE_RUNNING, mine.gameState);
        driver.run(1.2f, true);
        assertTrue(App.time < time);

        // Restart reloads the saved progress: saved level 3 with 250 gives level 4 and money 250,
        // and opens the shop.
        prefs().edit().putInt("0_level", 3).putInt("0_money", 250).commit();
        tap(640, 456);
        tap(400, 240);
        assertEquals(ShopScreen.class, screen().getClass());
        assertEquals(4, App.level);
        assertEquals(250, App.money);

        mine = level(0, 4);
        tap(640, 456);
        // Exit from the pause menu goes straight to the main menu.
        tap(400, 172);
        assertEquals(MainScreen.class, screen().getClass());
    }
}
