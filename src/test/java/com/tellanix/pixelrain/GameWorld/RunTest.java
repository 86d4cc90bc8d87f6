/*
 * Plays whole runs through TestGame. A tap on the gallery's first page starts a run, and the tests
 * then put pixels on the player, move it off the edges, send keys or pause it, and check the
 * score, the shield, the statistic and the screen that follows. GameConfig.testMode is static, so
 * any test that sets it would pass it on to later tests unless the AfterEach hook cleared it.
 * TestGame.fresh deletes the saved preferences, so counts such as games, cash and best score start
 * at zero.
 */
package com.tellanix.pixelrain.GameWorld;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.TestGame;
import com.tellanix.pixelrain.actors.BonusGroup;
import com.tellanix.pixelrain.actors.Pixel;
import com.tellanix.pixelrain.actors.Player;
import com.tellanix.pixelrain.screens.GameScreen;
import com.tellanix.pixelrain.screens.MainScreen;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RunTest {

    /**
     * Set by startRun so that the helpers below can reach the current game and world without
     * parameters.
     */
    TestGame test;
    GWorld world;

    @AfterEach
    void endTestMode() {
        GameConfig.testMode = false;
    }

    /** A tap on the gallery's first page, then the frames until the run is shown. */
    private GWorld startRun(TestGame test) {
        this.test = test;
        test.tap(540, 1200);
        test.until(() -> test.game.getScreen() instanceof GameScreen);
        // Read only after the screen has switched, because the world of the new run is the one the
        // helpers must use.
        world = GWorld.getInstance();
        return world;
    }

    /**
     * The pixel comes from the world's own pool and is placed on the player's corner, so the next
     * frame sees the player touch it; callers run that frame themselves.
     */
    private Pixel dropOnPlayer(Pixel.TYPE type) {
        Pixel pixel = world.getPixelPool().getPixel();
        pixel.init(Color.RED, type);
        pixel.setPosition(world.getPlayer().getX(), world.getPlayer().getY());
        return pixel;
    }

    private int score() {
        return world.getGameStats().score;
    }

    @Test
    void aTapOnAnUnlockedBackgroundStartsACountedRunAndOnALockedOneNothing() throws Exception {
        TestGame test = TestGame.fresh();
        // On a fresh start no threshold is met, so page 1 is locked.
        test.tap(1000, 960);                            // right arrow: page 1 is locked
        test.until(() -> GameConfig.currentBackground == 1);
        test.tap(540, 1200);
        // The wait and two frames give a delayed screen change time to happen, so the asserts show
        // that none was started and no game was counted.
        Thread.sleep(700);
        test.frames(2);
        assertInstanceOf(MainScreen.class, test.game.getScreen());
        assertEquals(0, MainGame.getStatistic().getGames());

        test.tap(80, 960);
        test.until(() -> GameConfig.currentBackground == 0);
        startRun(test);
        // Both counts are 1 because fresh preferences hold no earlier game or day.
        assertEquals(1, MainGame.getStatistic().getGames());
        assertEquals(1, MainGame.getStatistic().getDailyCount());
    }

    @Test
    void aRunTurnsThePlayerAndScoresPointsStarsAndCash() {
        TestGame.fresh();
        // The bonus level is written before the restart on the next line, so BonusMgmt reads it
        // when create() runs.
        MainGame.getInstance().getPreferences().putInteger("bonus_bonus_point", 1).flush();
        startRun(new TestGame());
        GameConfig.testMode = true;
        Player player = world.getPlayer();
        // 768 is the height the later edge test also places the player at; the run is waited for
        // until the player has risen that far.
        test.until(() -> player.getY() >= 768);
        BonusGroup hud = (BonusGroup) world.getStage().getRoot().getChildren().select(a -> a instanceof BonusGroup).iterator().next();
        assertEquals(4, hud.getChildren().size);

        float x = player.getX();
        test.tap(540, 400);
        test.frames(30);
        assertTrue(player.getX() > x, "the first tap turns right");
        x = player.getX();
        test.tap(540, 400);
        test.frames(60);
        assertTrue(player.getX() < x, "the second tap turns left");

        int score = score();
        dropOnPlayer(Pixel.TYPE.POINT);
        test.frame();
        // At least 11 and not exactly, since the points a run earns by itself can arrive in the
        // same frame.
        assertTrue(score() >= score + 11);
        assertTrue(TestGame.texts(world.getStage()).contains("+11"));   // 10 x multiplier 1 x point bonus 1.1

        dropOnPlayer(Pixel.TYPE.CASH);
        test.frame();
        // Fresh preferences hold no cash, so one cash pixel makes exactly 1.
        assertEquals(1, MainGame.getStatistic().getCash());
        assertEquals("1", hud.cash.getAmount().getText().toString());
    }

    @Test
    void eachLevelShowsItsNumberThenSpeedsUpAndRaisesTheMultiplier() {
        startRun(TestGame.fresh());
        GameConfig.testMode = true;
        test.until(() -> world.getPixelPool().getLevel() == 1);
        Group middleLayer = (Group) world.getStage().getRoot().getChild(1);
        // Child 1 of the root is taken as the middle layer; at level 1 it shows "2", one more than
        // the pool's level.
        assertTrue(middleLayer.getChildren().select(a -> a instanceof Label && ((Label) a).textEquals("2")).iterator().hasNext());
        assertEquals(GameConfig.gameSpeed, world.getGameSpeed(), 0.01f);

        test.until(() -> world.getCurrentPosition() % GameConfig.levelSize > 36);
        // The speed-up comes after 36 steps into the level: 300 x 1.1 = 330 units per second.
        assertEquals(GameConfig.gameSpeed * 1.1f, world.getGameSpeed(), 0.01f);
        dropOnPlayer(Pixel.TYPE.POINT);
        test.frame();
        assertTrue(TestGame.texts(world.getStage()).contains("+20"));   // 10 x multiplier 2
    }

    @Test
    void aHazardBreaksAShieldWhileOneIsLeftAndOtherwiseEndsTheRun() {
        startRun(TestGame.fresh());
        Player player = world.getPlayer();
        // The shield is set directly rather than bought, so exactly one is left to break.
        world.getGameStats().shield = 1;
        dropOnPlayer(Pixel.TYPE.PIXEL);
        test.frame();
        assertEquals(0, world.getGameStats().shield);
        assertTrue(player.isImmortal());

        dropOnPlayer(Pixel.TYPE.PIXEL);                 // immortal: absorbed, no shield spent
        test.frame();
        assertInstanceOf(GameScreen.class, test.game.getScreen());
        // 3 s at the mock's 1/60 s a frame is 180 frames; one more makes sure the timeout has
        // passed.
        test.frames(Math.round(GameConfig.playerImmortalTimeout * 60) + 1);
        assertFalse(player.isImmortal());

        dropOnPlayer(Pixel.TYPE.PIXEL);
        test.frame();
        int score = score();
        // Best score starts at 0, so any score of this run becomes the best one.
        assertEquals(score, MainGame.getStatistic().getBestScore());
        assertEquals(score, MainGame.getStatistic().lastScore);
        test.until(() -> test.game.getScreen() instanceof MainScreen);
        test.frame();
        assertTrue(TestGame.texts(((MainScreen) test.game.getScreen()).gallery.getStage()).contains("Last: " + score));
    }

    @Test
    void leavingTheLeftRightOrBottomEdgeEndsTheRun() {
        // x = -1 and x = 1080 lie just past the left and right edges, and y = -1 just below the
        // bottom.
        for (float[] place : new float[][]{{-1, 768}, {1080, 768}, {540, -1}}) {
            startRun(TestGame.fresh());
            GameConfig.testMode = true;
            // Clearing the actions keeps any running movement from carrying the player back before
            // the frame checks the place.
            world.getPlayer().clearActions();
            world.getPlayer().setPosition(place[0], place[1]);
            test.frame();
            test.until(() -> test.game.getScreen() instanceof MainScreen);
        }
    }

    @Test
    void backspaceAfterGameOverLeavesAtOnceAndTheNextRunIsNotThrownOut() throws Exception {
        startRun(TestGame.fresh());
        world.getPlayer().clearActions();
        world.getPlayer().setX(-1);
        test.frame();                                   // game over: the menu would return after 1.5 s
        test.key(Input.Keys.BACKSPACE);
        assertInstanceOf(MainScreen.class, test.game.getScreen());

        startRun(test);
        GameConfig.testMode = true;
        // 1600 ms is longer than the 1.5 s after which the first run's game over returns to the
        // menu, so a timer left from it would have fired by now.
        Thread.sleep(1600);
        test.frames(2);
        assertInstanceOf(GameScreen.class, test.game.getScreen());
    }

    @Test
    void pausingStopsTheRunAndItsPointsATapResumesAndBackspaceThenLeaves() throws Exception {
        startRun(TestGame.fresh());
        GameConfig.testMode = true;
        int score = score();
        // 1.1 times risePointTime is just past one interval, so at least one point has come.
        Thread.sleep(Math.round(GameConfig.risePointTime * 1100));
        test.frame();
        assertTrue(score() > score, "a point each risePointTime");

        test.tap(55, 1875);                              // the small pause button
        float y = world.getPositionY();
        score = score();
        Thread.sleep(Math.round(GameConfig.risePointTime * 1100));
        // 30 frames after the sleep give the run every chance to move or score if pausing had not
        // stopped it.
        test.frames(30);
        assertEquals(y, world.getPositionY());
        assertEquals(score, score());

        test.tap(540, 400);
        test.frames(2);
        assertTrue(world.getPositionY() > y);

        test.key(Input.Keys.SPACE);
        y = world.getPositionY();
        test.frames(5);
        assertEquals(y, world.getPositionY());
        test.tap(540, 400);

        test.game.pause();                              // the window loses focus
        y = world.getPositionY();
        test.frames(5);
        assertEquals(y, world.getPositionY());
        test.tap(540, 400);

        test.key(Input.Keys.BACKSPACE);                  // running: pauses
        assertInstanceOf(GameScreen.class, test.game.getScreen());
        test.key(Input.Keys.BACKSPACE);                  // paused: back to the menu
        assertInstanceOf(MainScreen.class, test.game.getScreen());
    }
}
