/*
 * A purchasable upgrade whose level is saved in the game preferences under "bonus_" plus its name.
 * The constructor restores the saved level and derives the value from it. buyBonus moves up one
 * level when cash covers the next entry of the cost table, deducts that price and flushes the new
 * level.
 */
package com.tellanix.pixelrain.bonuses;

import com.tellanix.pixelrain.MainGame;

public class Bonus {
    String name;
    int increment;
    int[] cost;
    int value;
    int index;


    public Bonus(String name, int value, int increment, int[] cost) {
        this.name = name;
        this.increment = increment;
        this.cost = cost;
        this.value = value;
        index = MainGame.getInstance().getPreferences().getInteger("bonus_" + name, 0);

        // The starting value gets one increment per saved level, so value = start + index ×
        // increment; for example, SpeedBonus at level 2 gives 0 + 2×4 = 8.
        for (int q = 1; q <= index; q++) {
            this.value += increment;
        }
    }

    public String getName() {
        return name;
    }

    public String getCurrentValueLabel() {
        return Integer.toString(value);
    }

    public String getNextValueLabel() {
        return index == cost.length - 1 ? "max" : Integer.toString(value + increment);
    }


    public int getValue() {
        return value;
    }

    public int getNextCost() {
        // At the last level this returns -1, otherwise the price of the next level; cost[0]
        // belongs to the starting level and buyBonus never charges it.
        return index >= cost.length - 1 ? -1 : cost[index + 1];
    }

    public void buyBonus() {
        // Both the level cap and the cash check must pass; the price is read after index++, so
        // cost[index] equals the getNextCost value that was checked.
        if (index < cost.length - 1)
            if (getNextCost() <= MainGame.getStatistic().getCash()) {
                index++;
                value += increment;
                MainGame.getStatistic().setCash(MainGame.getStatistic().getCash() - cost[index]);
                MainGame.getInstance().getPreferences().putInteger("bonus_" + name, index);
                MainGame.getInstance().getPreferences().flush();
            }
    }


}
