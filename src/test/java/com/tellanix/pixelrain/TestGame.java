package com.tellanix.pixelrain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.TimeUtils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Runs MainGame on the headless backend in a 540x960 window, one frame at a time on the test's
 * thread; GL is a mock that compiles every shader. Taps and keys go to Gdx.input's processor as a
 * player's do, at world points of the 1080x1920 screens.
 */
public class TestGame {

    public final MainGame game;
    public final List<String> shared = new ArrayList<>();
    public final Net net = mock(Net.class);
    public boolean exited;
    private InputProcessor processor;

    /** A first start: no saved preferences, background 0. */
    public static TestGame fresh() {
        new File(System.getProperty("user.home"), ".prefs/com.tellanix.pixelrain").delete();
        GameConfig.currentBackground = 0;
        return new TestGame();
    }

    /** A start that keeps what earlier ones saved, as a restart does. */
    public TestGame() {
        game = new MainGame(shared::add);
        new HeadlessApplication(game) {
            @Override
            protected void mainLoop() {
                // the test runs the frames
            }

            @Override
            public void exit() {
                exited = true;
            }
        };
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.net = net;
        Gdx.graphics = new MockGraphics() {
            public int getWidth() { return 540; }
            public int getHeight() { return 960; }
            public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = new MockInput() {
            public void setInputProcessor(InputProcessor inputProcessor) { processor = inputProcessor; }
            public InputProcessor getInputProcessor() { return processor; }
            public long getCurrentEventTime() { return TimeUtils.nanoTime(); }
        };
        game.create();
        frame();
    }

    /** One frame: the runnables posted by timers and threads, then the render. */
    public void frame() {
        ((HeadlessApplication) Gdx.app).executeRunnables();
        game.render();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /** Runs frames until the condition holds, at most for ten seconds of real time. */
    public void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            frame();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void tap(float worldX, float worldY) {
        int x = Math.round(worldX / 2), y = Math.round((1920 - worldY) / 2);
        Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
        frame();
    }

    /** A horizontal drag of the given world distance at mid height. */
    public void swipe(float worldDx) {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(270, 480, 0, 0);
        for (int i = 1; i <= 10; i++) {
            input.touchDragged(Math.round(270 + worldDx / 20 * i), 480, 0);
        }
        input.touchUp(Math.round(270 + worldDx / 2), 480, 0, 0);
        frame();
    }

    public void key(int keyCode) {
        Gdx.input.getInputProcessor().keyDown(keyCode);
        Gdx.input.getInputProcessor().keyUp(keyCode);
        frame();
    }

    /** The texts of the labels on the stage that are shown. */
    public static List<String> texts(Stage stage) {
        List<String> texts = new ArrayList<>();
        collect(stage.getRoot(), texts);
        return texts;
    }

    private static void collect(Group group, List<String> texts) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
            if (actor instanceof Group) collect((Group) actor, texts);
        }
    }
}
