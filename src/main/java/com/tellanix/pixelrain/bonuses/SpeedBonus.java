/*
 * Speed upgrade that starts at 0 and adds 4 per level, up to 20 over five levels. Labels are shown
 * as percentages, except for "max".
 */
package com.tellanix.pixelrain.bonuses;

public class SpeedBonus extends Bonus {
    public SpeedBonus() {
        super("bonus_speed", 0, 4, new int[]{0, 5, 10, 15, 20, 30});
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
