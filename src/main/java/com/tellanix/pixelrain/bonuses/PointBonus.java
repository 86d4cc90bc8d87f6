/*
 * Point upgrade that starts at 0 and adds 10 per level over five purchasable levels. Values are
 * shown as percentages, except for "max".
 */
package com.tellanix.pixelrain.bonuses;

public class PointBonus extends Bonus {
    public PointBonus() {
        super("bonus_point", 0, 10, new int[]{0, 5, 10, 15, 20, 30});
    }

    @Override
    public String getCurrentValueLabel() {

        return super.getCurrentValueLabel()+"%";
    }

    @Override
    public String getNextValueLabel() {
        return index == cost.length - 1 ? super.getNextValueLabel() : super.getNextValueLabel()+"%";
    }
}
