/*
 * Builds the game with desktop versions of its native tools, then opens a 60 frames a second
 * window whose loss of focus pauses the game. The tools go into the MainGame constructor, so they
 * exist before the application calls create().
 */
package com.tellanix.pixelrain.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.interfaces.INativeTools;

/**
 * Starts the game in a portrait desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        final MainGame game = new MainGame(new INativeTools() {
            @Override
            public void showShare(String message) {
                // A desktop has no share sheet: the message goes to the clipboard.
                Gdx.app.getClipboard().setContents(message);
                // The log line keeps a record of the message, since copying to the clipboard gives
                // no visible sign.
                Gdx.app.log("Share", message);
            }
        });

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // 540x960 is half of the 1080x1920 world in each direction, so the portrait aspect is kept
        // and one window pixel covers two world units.
        config.setWindowedMode(540, 960);
        config.setForegroundFPS(60);
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public void focusLost() {
                // Game.pause hands the call to the current screen, which is how a run stops when
                // the window is left.
                game.pause();
            }
        });
        // The lwjgl3 application runs its loop inside this constructor, so main returns only after
        // the window closes.
        new Lwjgl3Application(game, config);
    }
}
