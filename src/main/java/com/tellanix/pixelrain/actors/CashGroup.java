/*
 * A TextGroup named "cash" so other actors can find it; update reloads cash from the statistics.
 */
package com.tellanix.pixelrain.actors;

import com.tellanix.pixelrain.MainGame;

public class CashGroup extends TextGroup {

    public CashGroup(int value) {
        super("cash", value);
        setName("cash");
    }

    public void update() {
        float prevWidth = getCountWidth();
        setAmount(MainGame.getStatistic().getCash());
        // Shifting x by the width change keeps the right edge fixed.
        if (prevWidth != getCountWidth())
            setX(getX() + prevWidth - getCountWidth());
    }

}
