/*
 * Base screen with a firstTime flag; MainScreen uses it to build its content lazily in
 * FirstTimeCreate.
 */
package com.tellanix.pixelrain.screens;

import com.badlogic.gdx.Screen;

public abstract class AbstractScreen implements Screen {
    protected boolean firstTime = false;
    abstract void FirstTimeCreate();
}
