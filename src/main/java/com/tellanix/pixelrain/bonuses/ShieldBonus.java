/*
 * Shield upgrade that adds 1 per level, with two levels costing 25 and 50.
 */
package com.tellanix.pixelrain.bonuses;

public class ShieldBonus extends Bonus {


    public ShieldBonus() {
        super("shield", 0, 1, new int[]{0, 25, 50});
    }

}
