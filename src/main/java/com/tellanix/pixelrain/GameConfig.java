package com.tellanix.pixelrain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.tellanix.pixelrain.util.GameSettings;

/**
 * Tuning values of the 1080x1920 world, the colours of each background and the sound switch.
 */
public class GameConfig {

    /** World units per second that the pixels fall at the first level. */
    public static float gameSpeed = 300;
    /** Seconds between the points a run earns by itself. */
    public static float risePointTime = 1f;
    /** Seconds between single pixels. */
    public static float pixelTimeout = 0.25f;
    /** Position steps of 32 units in one level; the speed-up comes 36 steps into it. */
    public static int levelSize = 100;

    public static float playerSpeed = 600;
    public static float playerAcceleration = 1200;
    public static boolean isPlayerFallDown = true;
    /** Rate that the full speed given by a star runs out at: 400 / 100 = 4 s. */
    public static float playerFallDown = 100;
    public static float playerImmortalTimeout = 3f;

    public static int bonusDailyCount = 3;
    public static int bonusBestScore = 150;
    public static int bonusGames = 20;

    /** Screen pixels kept free for a banner under the menu; the desktop shows none. */
    public static int admobHeight = 0;
    public static float[] backgroundRgb = {0f, 0f, 0f};

    public static boolean debugMode = false;
    public static boolean testMode = false;

    public static int currentBackground = 0;
    public static String lastCategory;

    private static final GameSettings[] gameSettings = {
            new GameSettings(Color.valueOf("ffd32a"), Color.valueOf("0fbcf9"), new Color[]{
                    Color.valueOf("ff3f34"), Color.valueOf("ff5e57"), Color.valueOf("ffa801"), Color.valueOf("05c46b")}),
            new GameSettings(Color.valueOf("ffffff"), Color.valueOf("ff793f"), new Color[]{
                    Color.valueOf("706fd3"), Color.valueOf("34ace0"), Color.valueOf("33d9b2"), Color.valueOf("ff5252")}),
            new GameSettings(Color.valueOf("f79f1f"), Color.valueOf("c4e538"), new Color[]{
                    Color.valueOf("ea2027"), Color.valueOf("ee5a24"), Color.valueOf("9980fa"), Color.valueOf("d980fa")}),
            new GameSettings(Color.valueOf("12cbc4"), Color.valueOf("fda7df"), new Color[]{
                    Color.valueOf("ed4c67"), Color.valueOf("f79f1f"), Color.valueOf("a3cb38"), Color.valueOf("1289a7")})
    };

    public static GameSettings[] getGameSettings() {
        return gameSettings;
    }

    public static GameSettings getCurrentSettings() {
        return gameSettings[currentBackground];
    }

    public static Color[] getCurrentColors() {
        return getCurrentSettings().pixelPalette;
    }

    /**
     * Recolours the shared skin styles to the current background; widgets read their style when
     * they draw, so the ones already shown change too. The dialog_default text stays as it is,
     * since its groups are tinted one by one.
     */
    public static void setSkinColors() {
        Skin skin = MainGame.getAssets().getSkin();
        Color color = getCurrentSettings().buttonColor;
        for (String name : new String[]{"default", "score", "level", "dialog_main"}) {
            skin.get(name, Label.LabelStyle.class).fontColor = color;
        }
        skin.get("score", TextButton.TextButtonStyle.class).fontColor = color;
        for (String name : new String[]{"sound", "rate", "share", "bonus", "facebook"}) {
            skin.get(name, Button.ButtonStyle.class).up = skin.newDrawable(name, color);
        }
    }

    public static boolean isSound() {
        return MainGame.getInstance().getPreferences().getBoolean("sound", true);
    }

    public static void setSound(boolean sound) {
        MainGame.getInstance().getPreferences().putBoolean("sound", sound);
        MainGame.getInstance().getPreferences().flush();
    }
}
