/*
 * Builds a full-screen modal base: a shaded 1080 by 1920 table whose click listener removes it
 * from its parent, plus a bordered inner content table that stops its own clicks. Only clicks on
 * the shaded area outside the content close the dialog.
 */
package com.tellanix.pixelrain.actors.Dialogs;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.tellanix.pixelrain.MainGame;

public class DSBaseDialog extends Table {

    protected ClickListener close;
    protected float pad = 108;
    protected final Table content;

    public DSBaseDialog() {
        setSkin(MainGame.getAssets().getSkin());
        // The table covers the whole 1080 by 1920 area, so any click that misses the content lands
        // on this table.
        setBounds(0, 0, 1080, 1920);
        setBackground("shadow");
        setTouchable(Touchable.enabled);


        // clicking outside the content closes the dialog
        close = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The content listener stops the same click, so this check keeps taps inside the
                // content from removing the dialog.
                if (!event.isStopped()) {
                    event.stop();
                    remove();
                }
            }
        };
        addListener(close);

        content = new Table(MainGame.getAssets().getSkin());
        content.setTouchable(Touchable.enabled);
        // clicks on the content must not reach the close listener
        content.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
            }
        });

        // The nine-patch keeps 5 units on each side fixed, so the border region stretches without
        // distorting its edges.
        content.setBackground(
                new NinePatchDrawable(
                        new NinePatch(MainGame.getAssets().getSkin().getRegion("border"), 5, 5, 5, 5)));

        addActor(content);
    }

}
