/*
 * Shows a message in a centred dialog with either Yes and No buttons or one OK button. Before the
 * label is built, the dialog font is scaled so the text fills the dialog width, and the dialog
 * height is set from the measured text. No closes the dialog; Yes and OK are exposed through
 * getters so callers can attach their own listeners.
 */
package com.tellanix.pixelrain.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.actors.Dialogs.DSBaseDialog;

public class DSDialog extends DSBaseDialog {

    private TextButton yes, no, ok;
    private Label main;
    private String fontStyleName = "score";
    private float fontHeight;

    public TextButton getYes() {
        return yes;
    }

    public TextButton getNo() {
        return no;
    }

    public TextButton getOk() {
        return ok;
    }


    public DSDialog(String contentStr) {
       this(contentStr, true);
    }


    public DSDialog(String contentStr, boolean yesNo) {
        super();
        addContent(contentStr, yesNo);
     }


    private void addContent(String contentStr, boolean yesNo) {

        content.setWidth(1080 - pad * 2);
        content.setHeight(480);
        content.setPosition((1080 - content.getWidth()) / 2, (1920 - content.getHeight()) / 2);

        // This must run before the label is created, because it rescales the dialog_main font the
        // label then uses. It also replaces the 480 height set above.
        calculateFontScale(MainGame.getAssets().getSkin().get("dialog_main", Label.LabelStyle.class).font, content.getWidth() - pad, contentStr, pad * 1.5f);


        main = new Label(contentStr, MainGame.getAssets().getSkin(), "dialog_main");
        main.setAlignment(Align.center);
        yes = new TextButton("Yes", MainGame.getAssets().getSkin(), fontStyleName);
        ok = new TextButton("OK", MainGame.getAssets().getSkin(), fontStyleName);
        no = new TextButton("No", MainGame.getAssets().getSkin(), fontStyleName);

        no.addListener(close);

        content.add(main).padTop(pad / 2).width(content.getWidth() - pad * 2).colspan(2).row();
        // The spacer row is followed by a button row whose height is one text line, taken from
        // calculateFontScale.
        content.add().colspan(2).height(pad / 2);
        content.row().padBottom(pad / 2).height(fontHeight);

        if (yesNo) {
            content.add(yes).width(content.getWidth() / 2 - pad);
            content.add(no).width(content.getWidth() / 2 - pad);
        }
        else {
            content.add(ok).width(content.getWidth() - pad).colspan(2);
        }
    }


    private void calculateFontScale(BitmapFont font, float width, String text, float pad) {
        // Scale is reset to 1 so the measurement is not distorted by a scale left from an earlier
        // dialog.
        font.getData().setScale(1.0f);
        GlyphLayout glyphLayout = new GlyphLayout(font, text);
        // Scale is the target width over the unscaled text width, e.g. 800 / 400 gives 2.
        float scaleX = width / glyphLayout.width;
        font.getData().setScale(scaleX);
        glyphLayout.setText(font, text);
        // Dividing the total height by the number of runs gives the height of one line.
        fontHeight =  glyphLayout.height / glyphLayout.runs.size;
        // The height is room for the text plus one extra line for the buttons plus padding.
        content.setHeight(glyphLayout.height + fontHeight + pad);
    }


}
