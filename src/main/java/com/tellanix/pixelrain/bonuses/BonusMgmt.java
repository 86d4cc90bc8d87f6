/*
 * Holds the three upgrades and one unlock flag per background, saved as a semicolon-joined string
 * under "background". The constructor reads the flags and then builds the bonuses. updateBonuses
 * unlocks backgrounds 1 to 3 once statistics reach the GameConfig thresholds, and it saves only
 * when a flag changed. getProgress builds a label that shows progress toward the same thresholds,
 * and isAvailable answers with bounds checks.
 */
package com.tellanix.pixelrain.bonuses;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.util.DSHelperUtil;
import com.tellanix.pixelrain.util.GameSettings;

public class BonusMgmt {
    /**
     * There is one flag per GameConfig.getGameSettings() entry, and index 0 is unlocked from the
     * start.
     */
    boolean[] backgrounds;
    Preferences preferences;
    private ShieldBonus shieldBonus;
    private PointBonus pointBonus;
    private SpeedBonus speedBonus;

    public ShieldBonus getShieldBonus() {
        return shieldBonus;
    }

    public PointBonus getPointBonus() {
        return pointBonus;
    }

    public SpeedBonus getSpeedBonus() {
        return speedBonus;
    }

    /**
     * The bonuses read their saved levels through MainGame's preferences, not through the instance
     * stored here.
     */
    public BonusMgmt(Preferences preferences) {
        this.preferences = preferences;
        getBackgrounds();
        shieldBonus = new ShieldBonus();
        pointBonus = new PointBonus();
        speedBonus = new SpeedBonus();
    }

    /**
     * Ids out of range report locked instead of throwing.
     */
    public boolean isAvailable(int id) {
        if (id >= 0 && id < backgrounds.length)
            return backgrounds[id];
        else
            return false;
    }

    /**
     * This reads the format that saveAvailable writes, such as "true;false;true;false". Each piece
     * goes through Boolean.valueOf, so any text other than "true" (case-insensitive) reads as
     * false. The saved list also overwrites index 0, and entries past its end stay false.
     */
    private void getBackgrounds() {
        GameSettings[] gameSettings = GameConfig.getGameSettings();
        backgrounds = new boolean[gameSettings.length];
        backgrounds[0] = true;
        String str = preferences.getString("background");
        if (str != null && !str.isEmpty()) {
            String[] tmp = str.split(";");
            for (int q = 0; q < tmp.length; q++) {
                backgrounds[q] = Boolean.valueOf(tmp[q]);
            }
        }
    }

    /**
     * Flags only ever change from false to true, each checked against its own statistic: daily
     * count for 1, best score for 2, games played for 3.
     */
    public void updateBonuses() {
        boolean isChange = false;

        if (!backgrounds[1] && MainGame.getStatistic().getDailyCount() >= GameConfig.bonusDailyCount) {
            backgrounds[1] = true;
            isChange = true;
        }
        if (!backgrounds[2] && MainGame.getStatistic().getBestScore() >= GameConfig.bonusBestScore) {
            backgrounds[2] = true;
            isChange = true;
        }
        if (!backgrounds[3] && MainGame.getStatistic().getGames() >= GameConfig.bonusGames) {
            backgrounds[3] = true;
            isChange = true;
        }


        // Writing happens only on a change, so repeated calls with no new unlocks touch no
        // storage.
        if (isChange) {
            saveAvailable();
        }

    }

    /**
     * This joins the flags with ";" and no trailing separator; four backgrounds give for example
     * "true;false;false;true".
     */
    private void saveAvailable() {
        String result = "";
        for (int i = 0; i < backgrounds.length; i++) {
            result += backgrounds[i];
            if (i < backgrounds.length - 1)
                result += ";";
        }
        preferences.putString("background", result);
        preferences.flush();
    }

    /**
     * Indexes 1 to 3 give a centered skin label that states the unlock condition with current
     * progress, such as "Play N games\n (current/N)"; any other index returns null.
     */
    public Actor getProgress(int index) {
        Actor actor = null;
        switch (index) {
            case 1:
                actor = new Label(String.format("Play %d days in a row\n (%d/%d)",
                        GameConfig.bonusDailyCount, MainGame.getStatistic().getDailyCount(),
                        GameConfig.bonusDailyCount), MainGame.getAssets().getSkin());
                DSHelperUtil.calculateFontScaleByHeight(((Label) actor).getStyle().font, 50);
                ((Label) actor).setAlignment(Align.center);

                break;
            // The best-score line shows only the current best and no target/current fraction.
            case 2:
                actor = new Label(String.format("Score %d or more\n (%d)",
                        GameConfig.bonusBestScore, MainGame.getStatistic().getBestScore()),
                        MainGame.getAssets().getSkin());
                DSHelperUtil.calculateFontScaleByHeight(((Label) actor).getStyle().font, 50);
                ((Label) actor).setAlignment(Align.center);
                break;
            case 3:
                actor = new Label(String.format("Play %d games\n (%d/%d)", GameConfig.bonusGames,
                        MainGame.getStatistic().getGames(), GameConfig.bonusGames),
                        MainGame.getAssets().getSkin());
                DSHelperUtil.calculateFontScaleByHeight(((Label) actor).getStyle().font, 50);
                ((Label) actor).setAlignment(Align.center);
                break;
        }

        return actor;
    }
}
