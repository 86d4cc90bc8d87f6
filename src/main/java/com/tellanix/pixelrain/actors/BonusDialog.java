/*
 * Builds the bonus shop dialog: a title, one row each for the shield, point and speed bonuses, a
 * filler cell and a CLOSE label. Each row shows the bonus icon and current value and, when another
 * upgrade exists, an arrow, the next value and a clickable price. A click buys the bonus, rebuilds
 * every row in place and refreshes the actor named "cash" in the dialog's parent.
 */
package com.tellanix.pixelrain.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.actors.Dialogs.DSBaseDialog;
import com.tellanix.pixelrain.bonuses.Bonus;

public class BonusDialog extends DSBaseDialog {



    public BonusDialog(float rainImageTop, float headerBottomPos) {
        super();

        content.setWidth(1080 - pad);
        // Height is the space between the rain image top and the header bottom, capped at 820,
        // e.g. 1400 - 300 = 1100 gives 820.
        float h = Math.min(headerBottomPos - rainImageTop, 820);
        content.setHeight(h);
        // The dialog is vertically centred in 1920 unless that would push its top past the header
        // bottom, e.g. height 820 and header 1400 give min(550, 580) = 550.
        content.setPosition((1080 - content.getWidth()) / 2, Math.min((1920 - content.getHeight()) / 2, headerBottomPos - content.getHeight()));
        content.top();

        Label l = new Label("Buy bonuses", MainGame.getAssets().getSkin(), "dialog_main");
        content.add(l).expandX().padBottom(50).padTop(25).row();


        addBonuses();

        // This empty expanding cell takes the spare height, pushing CLOSE to the bottom.
        content.add().expand().fill().row();

        l = new Label("CLOSE", MainGame.getAssets().getSkin(), "dialog_main");
        content.add(l).bottom().padBottom(25);
        l.addListener(close);
    }


    private void addBonuses() {
        addBonus(MainGame.getInstance().getBonusMgmt().getShieldBonus());
        addBonus(MainGame.getInstance().getBonusMgmt().getPointBonus());
        addBonus(MainGame.getInstance().getBonusMgmt().getSpeedBonus());
    }


    private void addBonus(final Bonus bonus) {
        // Rows are named after their bonus, so a repeat call clears and refills the existing row
        // instead of appending a duplicate; this keeps row order after a purchase.
        Table currentRow = content.findActor(bonus.getName());

        if (currentRow != null) {
            currentRow.clear();
        }
        else {

            currentRow = new Table();
            currentRow.setName(bonus.getName());
            content.add(currentRow).expandX().fillX().pad(30, 10, 30, 10).left().row();
        }

        currentRow.defaults().space(20).width(48 + 48).height(48 + 48).left();


        Image img = new Image(MainGame.getAssets().getSkin().getRegion(bonus.getName()));
        currentRow.add(img).height(48 + 48).width(48 + 48).left();

        Label l = new Label(bonus.getCurrentValueLabel(),  MainGame.getAssets().getSkin(), "dialog_default");
        l.setAlignment(Align.right);
        currentRow.add(l).width(196);


        // A next cost of -1 means no further upgrade, so the row keeps only the icon and current
        // value.
        if (bonus.getNextCost() != -1) {

            img = new Image(MainGame.getAssets().getSkin().getRegion("arrow_right"));
            currentRow.add(img);


            l = new Label(bonus.getNextValueLabel(), MainGame.getAssets().getSkin(), "dialog_default");
            currentRow.add(l).width(196);

            CashGroup price = new CashGroup(bonus.getNextCost());
            // The price is greyed when it exceeds the current cash.
            price.disable(bonus.getNextCost() > MainGame.getStatistic().getCash());
            price.addListener(new ClickListener(){

                @Override
                public void clicked(InputEvent event, float x, float y) {

                    bonus.buyBonus();

                    // All rows are rebuilt because cash changed, which can change which prices are
                    // greyed.
                    addBonuses();

                    // getParent resolves to the dialog's parent; this relies on an actor named
                    // "cash" existing there, which CashGroup provides.
                    CashGroup cash = getParent().findActor("cash");
                    cash.update();
                }
            });

            currentRow.add(price).expandX().width(price.getCountWidth()).right().row();
        }
    }
}
