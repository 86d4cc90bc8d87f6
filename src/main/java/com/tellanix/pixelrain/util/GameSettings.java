/*
 * Holds a player color, a button color and a pixel palette, keeping the passed references as
 * given.
 */
package com.tellanix.pixelrain.util;

import com.badlogic.gdx.graphics.Color;

public class GameSettings {

    public Color playerColor;
    public Color buttonColor;
    public Color[] pixelPalette;

    public GameSettings(Color playerColor, Color buttonColor, Color[] pixelPalette) {
        this.playerColor = playerColor;
        this.buttonColor = buttonColor;
        this.pixelPalette = pixelPalette;
    }

}
