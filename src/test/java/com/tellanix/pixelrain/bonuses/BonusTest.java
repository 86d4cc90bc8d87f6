/*
 * Buys every level of the point bonus with 100 cash and checks the price and value labels at each
 * step, the cash left, that nothing is sold at the top, and that the bought level is read back
 * after a restart.
 */
package com.tellanix.pixelrain.bonuses;

import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.TestGame;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BonusTest {

    @Test
    void eachLevelCostsItsPriceUpToTheTopAndTheLevelIsReadBackAfterARestart() {
        TestGame.fresh();
        MainGame.getStatistic().setCash(100);
        Bonus point = MainGame.getInstance().getBonusMgmt().getPointBonus();
        int[] prices = {5, 10, 15, 20, 30};
        for (int level = 0; level < prices.length; level++) {
            assertEquals(prices[level], point.getNextCost());
            assertEquals(level * 10 + "%", point.getCurrentValueLabel());
            assertEquals((level + 1) * 10 + "%", point.getNextValueLabel());
            point.buyBonus();
        }
        assertEquals(-1, point.getNextCost());
        // Five levels of 10% each give the value 50.
        assertEquals(50, point.getValue());
        // The five prices sum to 5 + 10 + 15 + 20 + 30 = 80, so 100 - 80 = 20 is left.
        assertEquals(20, MainGame.getStatistic().getCash());

        point.buyBonus();                               // at the top nothing more is sold
        assertEquals(20, MainGame.getStatistic().getCash());

        // Unlike fresh(), the constructor keeps the saved preferences, as a restart does; the
        // speed bonus was never bought, so it stays at 0.
        new TestGame();
        assertEquals(50, MainGame.getInstance().getBonusMgmt().getPointBonus().getValue());
        assertEquals(0, MainGame.getInstance().getBonusMgmt().getSpeedBonus().getValue());
    }
}
