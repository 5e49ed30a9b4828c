/*
 * Tests for the shop that follows a finished level. shop() writes scene, finished level and money
 * straight into App's static fields and sets a fresh ShopScreen, after which App.level reads one
 * higher. Taps then select a prop and buy it, or switch shopState. The tests check App's money,
 * bomb count, time and bought-props flags, each Props' isLocked and isPurchased, and the
 * preferences. Covered are level-based unlocking, price deduction and refusal when money is short,
 * the clock and hook props, the sharing rewards, and a rate prompt shown every fifth level until
 * the app is rated.
 */
package com.dortelio.mobile.goldminer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortelio.mobile.goldminer2.props.Props;

import org.junit.Test;

public class ShopTest extends GameTest {

    /** Opens the shop after the given level, with this much money. */
    ShopScreen shop(int scene, int levelDone, int money) throws Exception {
        // mainMenu runs only while game is null, so later calls within one test reuse the running
        // game, with App's fields and preferences carried over.
        if (game == null) {
            mainMenu();
        }
        App.scene = scene;
        App.level = levelDone;
        App.money = money;
        ShopScreen shop = new ShopScreen(game);
        game.setScreen(shop);
        return shop;
    }

    @Test
    public void propsUnlockByLevelAndBuyingTakesThePrice() throws Exception {
        // Set before the shop opens, so the purchase can be seen as the count rising from 1 to 2.
        App.bombNumber = 1;
        ShopScreen shop = shop(0, 1, 1000);
        assertEquals(2, App.level);
        assertEquals(60, App.time);
        // After level 1 only the first two props are unlocked; indexes 2 and 7 are checked as
        // still locked.
        assertFalse(shop.propsArray[0].isLocked);
        assertFalse(shop.propsArray[1].isLocked);
        assertTrue(shop.propsArray[2].isLocked);
        assertTrue(shop.propsArray[7].isLocked);

        Props bomb = shop.propsArray[1];
        tap(172, 310);
        tap(570, 130);
        assertEquals(1000 - bomb.price, App.money);
        assertEquals(2, App.bombNumber);
        // A second buy of the already-bought bomb takes no more money.
        tap(570, 130);
        assertEquals(1000 - bomb.price, App.money);

        Props book = shop.propsArray[0];
        tap(90, 310);
        // One short of the price the buy is refused; at exactly the price it succeeds and leaves
        // 0, so the check is money >= price.
        App.money = book.price - 1;
        tap(570, 130);
        assertFalse(book.isPurchased);
        App.money = book.price;
        tap(570, 130);
        assertTrue(book.isPurchased && App.propsArray[0]);
        assertEquals(0, App.money);

        // Leaving for the mine keeps the level the shop set.
        tap(695, 130);
        assertEquals(MineScreen.class, screen().getClass());
        assertEquals(2, App.level);
    }

    @Test
    public void clockAddsTimeAndOneHookLocksTheOthers() throws Exception {
        ShopScreen shop = shop(1, 10, 5000);
        assertTrue(shop.propsArray[10].isLocked);
        tap(340, 310);
        tap(570, 130);
        assertEquals(75, App.time);
        // Buying the hook at index 7 locks indexes 8 and 9, so only one of these three can be
        // held.
        tap(255, 222);
        tap(570, 130);
        assertTrue(App.propsArray[7]);
        assertTrue(shop.propsArray[8].isLocked && shop.propsArray[9].isLocked);
    }

    @Test
    public void sharingPaysOncePerTargetAndRatePromptEveryFifthLevel() throws Exception {
        // Money starts at 0, so every later amount is a reward. The tap at 710,425 toggles between
        // STATE_BUY and STATE_SHARE, and the target at 400,348 pays 300 and stores shared_via_fb.
        ShopScreen shop = shop(0, 2, 0);
        assertEquals(ShopScreen.STATE_BUY, shop.shopState);
        tap(710, 425);
        assertEquals(ShopScreen.STATE_SHARE, shop.shopState);
        tap(400, 348);
        assertEquals(300, App.money);
        assertTrue(prefs().getBoolean("shared_via_fb", false));
        tap(710, 425);
        assertEquals(ShopScreen.STATE_BUY, shop.shopState);

        // On a later visit the same target pays nothing now that shared_via_fb is set, while the
        // one at 400,132 still pays 200.
        shop = shop(0, 3, 0);
        tap(710, 425);
        tap(400, 348);
        assertEquals(0, App.money);
        tap(400, 132);
        assertEquals(200, App.money);

        // The prompt appears for finished levels 4 and 9, that is App.level 5 and 10. Tapping
        // 470,140 dismisses it, and 330,140 stores app_rated and fires the market intent. Finished
        // level 14 (App.level 15) is again a fifth level, yet the shop opens in STATE_BUY because
        // the app is already rated.
        shop = shop(0, 4, 0);
        assertEquals(ShopScreen.STATE_RATE, shop.shopState);
        tap(470, 140);
        assertEquals(ShopScreen.STATE_BUY, shop.shopState);
        shop = shop(0, 9, 0);
        assertEquals(ShopScreen.STATE_RATE, shop.shopState);
        tap(330, 140);
        assertTrue(prefs().getBoolean("app_rated", false));
        assertEquals("market://details?id=com.dortelio.mobile.goldminer2", driver.lastIntent.getDataString());
        shop = shop(0, 14, 0);
        assertEquals(ShopScreen.STATE_BUY, shop.shopState);
    }
}
