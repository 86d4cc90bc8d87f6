package com.tellanix.pixelrain;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.tellanix.pixelrain.bonuses.BonusMgmt;
import com.tellanix.pixelrain.interfaces.INativeTools;
import com.tellanix.pixelrain.screens.MainScreen;
import com.tellanix.pixelrain.util.DSAssetLoader;
import com.tellanix.pixelrain.util.Statistic;

/**
 * The game's entry: owns the preferences, the assets, the statistic and the bonuses, and opens the
 * menu. The platform's start hands in its native tools.
 */
public class MainGame extends Game {

    private static MainGame instance;

    public INativeTools nativeTools;
    private Preferences preferences;
    private DSAssetLoader assets;
    private Statistic statistic;
    private BonusMgmt bonusMgmt;

    public MainGame(INativeTools nativeTools) {
        this.nativeTools = nativeTools;
        instance = this;
    }

    public static MainGame getInstance() {
        return instance;
    }

    public static DSAssetLoader getAssets() {
        return instance.assets;
    }

    public static Statistic getStatistic() {
        return instance.statistic;
    }

    public BonusMgmt getBonusMgmt() {
        return bonusMgmt;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    @Override
    public void create() {
        // Bonuses read the preferences, pixels and the player read the particle pools and the menu
        // plays music, so everything is ready before the first screen.
        preferences = Gdx.app.getPreferences("com.tellanix.pixelrain");
        assets = new DSAssetLoader();
        assets.getAssets().finishLoading();
        statistic = new Statistic(preferences);
        bonusMgmt = new BonusMgmt(preferences);
        setScreen(new MainScreen());
    }
}
