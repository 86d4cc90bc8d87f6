/*
 * Gameplay screen that hands all its work to the GWorld singleton. show requests the instance with
 * true, and render clears to a light grey and then calls act with delta. pause and dispose are
 * forwarded to the same instance, while resize, resume and hide do nothing.
 */
package com.tellanix.pixelrain.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.tellanix.pixelrain.GameWorld.GWorld;

public class GameScreen implements Screen {

    @Override
    public void show() {
        GWorld.getInstance(true);
    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.7f, 0.7f, 0.7f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        GWorld.getInstance(false).act(delta);

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
        GWorld.getInstance().pause();
    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        GWorld.getInstance(false).dispose();
    }
}
