/*
 * Tests for level targets. They load comma-separated rows into the database with DbDao.populate,
 * turn them into Target objects with queryTargetsByLevel, and exercise mouse movement and the TNT
 * blasts. Each row begins with a level and a type code, and the type code decides which Target
 * subclass is built. Each test launches the game through driver first. Several then work directly
 * on App's static state: dbOpenHelper, targetArray and deadTargetNumber.
 */
package com.dortelio.mobile.goldminer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortelio.mobile.goldminer2.targets.Bag;
import com.dortelio.mobile.goldminer2.targets.Diamond;
import com.dortelio.mobile.goldminer2.targets.Gold;
import com.dortelio.mobile.goldminer2.targets.Mouse;
import com.dortelio.mobile.goldminer2.targets.Skull;
import com.dortelio.mobile.goldminer2.targets.Stone;
import com.dortelio.mobile.goldminer2.targets.Target;
import com.dortelio.mobile.goldminer2.targets.Tnt;
import com.dortelio.mobile.goldminer2.targets.TntMouse;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class TargetsTest extends GameTest {

    /**
     * Converts with the platform default charset; the rows here are plain ASCII, so that choice
     * makes no difference.
     */
    static ByteArrayInputStream rows(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    public void everyTypeCodeMakesItsTarget() {
        game = driver.launch();
        DbDao dao = App.dbOpenHelper.dbDao;
        StringBuilder text = new StringBuilder();
        int[] types = {11, 12, 13, 21, 22, 31, 32, 33, 34, 35, 36, 41, 42, 43, 44, 51, 52, 61, 71};
        for (int type : types) {
            // Every row shares level 99 and the same four trailing numbers, so only the type code
            // varies. The index-by-index checks below rely on targets coming back in insertion
            // order.
            text.append("99,").append(type).append(",25,10,75,10\n");
        }
        assertTrue(dao.populate(rows(text.toString())));
        Target[] targets = dao.queryTargetsByLevel(99, new NativeLib(), game);
        Class<?>[] classes = {Gold.class, Gold.class, Gold.class, Stone.class, Stone.class, Diamond.class,
                Diamond.class, Diamond.class, Diamond.class, Diamond.class, Diamond.class, Mouse.class,
                Mouse.class, Mouse.class, Mouse.class, Tnt.class, TntMouse.class, Bag.class, Skull.class};
        for (int i = 0; i < types.length; i++) {
            assertEquals(classes[i], targets[i].getClass());
            // Every type lands at (200, 432) from the same numbers, so placement does not depend
            // on the type code.
            assertEquals(200, targets[i].position.x, 0.01f);
            assertEquals(432, targets[i].position.y, 0.01f);
        }
        // Index 8 holds code 34, which yields Diamond.type 3.
        assertEquals(3, ((Diamond) targets[8]).type);
        // Only bounds are checked. Code 11 is worth at least 500, code 21 more than 10, and code
        // 22 at most 10. Mouse codes 41 and 44 are worth under 10, with 44 weighing at least 4,
        // while 42 and 43 are worth at least 600.
        assertTrue(targets[0].value >= 500 && targets[3].value > 10 && targets[4].value <= 10);
        assertTrue(targets[11].value < 10 && targets[14].value < 10 && targets[14].weight >= 4);
        assertTrue(targets[12].value >= 600 && targets[13].value >= 600);
        assertEquals(0, dao.queryTargetsByLevel(98, new NativeLib(), game).length);
    }

    @Test
    public void badRowLeavesTheTableAsItWas() {
        game = driver.launch();
        DbDao dao = App.dbOpenHelper.dbDao;
        try {
            // The "x" in the second row throws NumberFormatException after the first row has
            // parsed. Yet level 99 ends up empty while level 1 keeps its 8 targets, so populate
            // applies all rows or none and leaves the existing rows alone.
            dao.populate(rows("99,11,50,50\n99,11,x,50\n"));
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals(0, dao.queryTargetsByLevel(99, new NativeLib(), game).length);
        assertEquals(8, dao.queryTargetsByLevel(1, new NativeLib(), game).length);
    }

    @Test
    public void miceWalkToTheirDestinationAndBack() {
        game = driver.launch();
        Mouse mouse = new Mouse(100, 200, 200, 200).makeNormMouse();
        // Two samples, after 2.0 and 3.0 seconds of 0.1-second updates, both find the mouse at x
        // 180.
        for (int i = 0; i < 20; i++) {
            mouse.update(0.1f);
        }
        assertEquals(180, mouse.position.x, 0.01f);
        for (int i = 0; i < 10; i++) {
            mouse.update(0.1f);
        }
        assertEquals(180, mouse.position.x, 0.01f);
        // The bounds follow the mouse: their lower-left x sits half the standing texture's width
        // left of position.x.
        assertEquals(mouse.position.x - mouse.standTexReg.width / 2, mouse.bounds.lowerLeft.x, 0.01f);
    }

    @Test
    public void blastsTakeOutTargetsWithinTheirReachOnce() {
        game = driver.launch();
        TntMouse tntMouse = new TntMouse(400, 200, 400, 200);
        Target inLarge = new Gold(600, 200).makeSmall();
        Target inSmall = new Gold(340, 200).makeSmall();
        Tnt tnt = new Tnt(520, 200);
        // explode acts through the static App.targetArray and App.deadTargetNumber, so both are
        // set here. Measured from the TntMouse at 400, the gold at 340 is 60 away, the Tnt at 520
        // is 120 and the gold at 600 is 200. The Tnt is 80 from the gold at 600 and 180 from the
        // one at 700.
        App.targetArray = new Target[]{tntMouse, inLarge, inSmall, tnt, new Gold(700, 200).makeSmall()};
        App.deadTargetNumber = 0;
        // The mouse's blast takes the gold 60 away but not the one 200 away, adding 2 to
        // deadTargetNumber.
        tntMouse.explode();
        assertEquals(2, inSmall.state);
        assertEquals(0, inLarge.state);
        assertEquals(2, App.deadTargetNumber);
        // The Tnt's blast takes the gold 80 away but not the one 180 away, adding 2 more and
        // clearing its own bounds' width.
        tnt.explode();
        assertEquals(2, inLarge.state);
        assertEquals(4, App.deadTargetNumber);
        assertEquals(0, App.targetArray[4].state);
        assertFalse(tnt.bounds.width > 0);
        // After 0.7 s for the Tnt and 0.5 s for the mouse, both report state 2.
        tnt.update(0.7f);
        tntMouse.update(0.5f);
        assertEquals(2, tnt.state);
        assertEquals(2, tntMouse.state);
    }
}
