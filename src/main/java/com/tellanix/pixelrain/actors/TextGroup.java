/*
 * Shows a number with an optional postfix, right-aligned, followed by a 64-unit icon. setAmount
 * formats the text and lays the label out at once, so getCountWidth (text width plus icon width
 * plus spacing) reflects the new text; callers use that width to right-align the group. setColor
 * tints both parts, and disable greys them or restores the label style's font colour.
 */
package com.tellanix.pixelrain.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.util.DSHelperUtil;

public class TextGroup extends HorizontalGroup {

    final Label amount;
    private final Image image;
    private int value = 0;
    public String postfix = "";


    public TextGroup(String iconName, int value) {
        super();
        space(20);

        this.value = value;
        amount = new Label("", MainGame.getAssets().getSkin(), "dialog_default");
        // Adjusting the font comes before setAmount so the first layout measures the adjusted
        // font.
        DSHelperUtil.calculateFontScaleByHeight(amount.getStyle().font, 50);
        setAmount(value);
        amount.setAlignment(Align.right);
        addActor(amount);

        image = new Image(MainGame.getAssets().getSkin(), iconName);
        image.setSize(64,64);
        // The drawable's minimum size is set too, because the horizontal layout sizes the image
        // from the drawable rather than from setSize.
        image.getDrawable().setMinHeight(64);
        image.getDrawable().setMinWidth(64);
        addActor(image);



    }


    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
        // Reformatting applies the postfix at once, e.g. value 15 with "%" shows "15%".
        setAmount(value);
    }

    public Label getAmount() {
        return amount;
    }

    public void setAmount(int value) {
        this.value = value;
        amount.setText(String.format("%d%s", this.value, postfix));
        // Laying out now keeps the glyph layout width current for getCountWidth.
        amount.layout();
    }


    public float getCountWidth() {
        return amount.getGlyphLayout().width + image.getWidth() + getSpace();
    }


    public void disable(boolean disable) {
        if (disable) {
            amount.setColor(MainGame.getAssets().getSkin().getColor("gray"));
            image.setColor(MainGame.getAssets().getSkin().getColor("gray"));
        }
        else {
            amount.setColor(amount.getStyle().fontColor);
            image.setColor(amount.getStyle().fontColor);
        }

    }


    /**
     * Super is not called, so the colour goes only to the icon and label, not to the group itself.
     */
    @Override
    public void setColor(Color color) {
        image.setColor(color);
        amount.setColor(color);
    }
}
