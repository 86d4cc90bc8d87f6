/*
 * Builds a HUD column with a cash counter and counters for the shield, point and speed bonus
 * values, the last two shown as percentages. The rows stack downward from the group origin and are
 * right-aligned just left of x 0. Values are read once at construction, and updateColor only
 * recolours them.
 */
package com.tellanix.pixelrain.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.bonuses.BonusMgmt;

public class BonusGroup extends Group {

    public CashGroup cash;
    public TextGroup shield;
    float rowHeight = 100;


    public BonusGroup() {
        super();

        cash = new CashGroup(MainGame.getStatistic().getCash());
        addActor(cash);


        BonusMgmt bonuses = MainGame.getInstance().getBonusMgmt();
        shield = new TextGroup(bonuses .getShieldBonus().getName(),bonuses .getShieldBonus().getValue());
        addActor(shield);

        TextGroup points = new TextGroup(bonuses .getPointBonus().getName(),bonuses .getPointBonus().getValue());
        points.setPostfix("%");
        addActor(points);

        TextGroup speed = new TextGroup(bonuses .getSpeedBonus().getName(),bonuses .getSpeedBonus().getValue());
        speed.setPostfix("%");
        addActor(speed);

        // The cast holds because CashGroup also extends TextGroup. Row i sits at y
        // -rowHeight*(i+1), e.g. i = 0 at -100 and i = 3 at -400, and is shifted left by its
        // content width plus 10.
        for(int i = 0; i < getChildren().size; i++) {
            TextGroup group = (TextGroup) getChildren().get(i);
            group.setColor(GameConfig.getCurrentSettings().buttonColor);
            group.setSize(540, rowHeight);
            group.setPosition(-group.getCountWidth() - 10, -rowHeight * (i + 1) );
        }

    }


    public void updateColor() {

        for(int i = 0; i < getChildren().size; i++) {
            getChildren().get(i).setColor(GameConfig.getCurrentSettings().buttonColor);
        }
    }
}
