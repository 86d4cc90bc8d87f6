/*
 * Runs one play session as a singleton. setUp builds a 1080x1920 stage with a background, a middle
 * layer for pooled pixels and effects, and a top table holding the touch area, pause controls,
 * score label and player, then starts a repeating task that adds one point per tick. Each frame
 * act draws the stage and, unless paused, advances the scroll position, lets PixelPool spawn and
 * recycle pixels, and checks the player against them. A fatal hit, or leaving the sides or bottom,
 * calls gameOver, which stops scoring and returns to the main screen after 1.5 seconds; no path
 * leaves GAMEOVER.
 */
package com.tellanix.pixelrain.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.actors.BackgroundImage;
import com.tellanix.pixelrain.actors.BonusGroup;
import com.tellanix.pixelrain.actors.Pixel;
import com.tellanix.pixelrain.actors.Player;
import com.tellanix.pixelrain.screens.MainScreen;
import com.tellanix.pixelrain.util.DSAssetLoader;
import com.tellanix.pixelrain.util.DSHelperUtil;
import com.tellanix.pixelrain.util.Shake;

public class GWorld implements Disposable {

    private static GWorld instance;

    private Stage ui;
    private ShapeRenderer shapeRenderer;
    private Group middleLayer;
    private Vector3 position = new Vector3();
    private Shake shake;
    /**
     * Base speed factor, raised by 0.1 per level through incrementGameSpeed; the effective speed
     * also multiplies it by GameConfig.gameSpeed.
     */
    private float gameSpeed = 1;
    /**
     * Distance scrolled so far, accumulated in act as speed times delta, and only while not
     * paused.
     */
    private float positionY = 0;
    /**
     * Multiplier on points from collected pixels; starts at 1 and PixelPool raises it once per
     * level.
     */
    private int scoreMulti = 1;
    private Image pause;
    private Player player;
    private Image pauseButton;
    /**
     * Repeating task adding one point every GameConfig.risePointTime seconds; cancelled on pause
     * and game over, rescheduled on resume.
     */
    private Timer.Task risePoint;
    /**
     * Set by gameOver so that goBack can cancel the pending return.
     */
    private Timer.Task backTask;

    private Label score;
    private BonusGroup bonusGroup;
    private Table main;

    public float getGameSpeed() {
        return gameSpeed * GameConfig.gameSpeed;
    }

    public float getPositionY() {
        return positionY;
    }

    /**
     * Ignored after game over. It shows the centred pause image above the other actors and hides
     * the small button, and stopping risePoint keeps the score from rising while paused.
     */
    public void pause() {
        if (state != STATE.GAMEOVER) {
            state = STATE.PAUSE;
            pause.setVisible(true);
            pauseButton.setVisible(false);
            pause.toFront();
            risePoint.cancel();
        }
    }

    /**
     * Restarts the point ticks with no delay and restores the pause button; reached by a touch on
     * the playfield while paused.
     */
    private void resume() {
        Timer.schedule(risePoint, 0, GameConfig.risePointTime);
        state = STATE.NORMAL;
        pause.setVisible(false);
        pauseButton.setVisible(true);

    }

    public enum STATE {NORMAL, PAUSE, GAMEOVER}

    private STATE state = STATE.NORMAL;

    GameStats gameStats = new GameStats();
    PixelPool pPool = new PixelPool();

    /**
     * Scroll position in 32-unit steps, e.g. positionY 100 gives floor(3.125) = 3; PixelPool
     * derives levels from it.
     */
    public int getCurrentPosition() {
        return (int) Math.floor(getPositionY() / 32);
    }

    public void incrementGameSpeed() {
        gameSpeed += 0.1f;
    }

    public PixelPool getPixelPool() {
        return pPool;
    }

    public GameStats getGameStats() {
        return gameStats;
    }

    public synchronized void incrementScoreMulti() {
        this.scoreMulti++;
    }

    public synchronized void resetScoreMulti() {
        scoreMulti = 1;
    }

    /**
     * Multiplies base points by scoreMulti and the point bonus and truncates, e.g. 10 points with
     * multiplier 2 and bonus 1.25 gives 25. It then shows a "+25" label at the actor that waits
     * 0.5 s, fades over 0.5 s and removes itself.
     */
    public void addPoint(int points, Actor actor) {
        int scaledPoints = (int) Math.floor(points * scoreMulti * (gameStats.pointBonus));
        addPoint(scaledPoints);
        Label label = new Label("+" + scaledPoints, MainGame.getAssets().getSkin());
        DSHelperUtil.calculateFontScaleByHeight(label.getStyle().font, 50);
        label.setPosition(actor.getX(), actor.getY());
        label.addAction(new SequenceAction(Actions.delay(0.5f), Actions.fadeOut(0.5f), Actions.removeActor()));
        addActor(label);
    }

    /**
     * Flashes a 64x64 broken-shield icon at the actor's centre, fading in and out over 0.3 s each,
     * then removes it.
     */
    public void showShield(Actor actor) {
        Image image = new Image(MainGame.getAssets().getSkin().getDrawable("broken_shield"));
        image.setPosition(actor.getX(1), actor.getY(1));
        image.setSize(64, 64);
        image.setColor(GameConfig.getCurrentSettings().buttonColor);
        image.addAction(new SequenceAction(Actions.fadeIn(0.3f), Actions.fadeOut(0.3f), Actions.removeActor()));
        addActor(image);
    }

    /**
     * Adds to the stored cash total, then refreshes the cash display in the bonus group.
     */
    private void addCash(int amount) {
        MainGame.getStatistic().setCash(MainGame.getStatistic().getCash() + amount);
        bonusGroup.cash.update();
    }

    /**
     * Called by the risePoint timer and by the scaled overload; the label text updates at once.
     */
    public synchronized void addPoint(int points) {
        gameStats.score += points;
        score.setText(Integer.toString(gameStats.score));
    }

    /**
     * Passing true always replaces the stored instance with a freshly built one; otherwise one is
     * built only on first use.
     */
    public static GWorld getInstance(boolean isNew) {
        if (isNew || instance == null) {
            instance = new GWorld();
            instance.setUp();
        }
        return instance;

    }


    public static GWorld getInstance() {
        return GWorld.getInstance(false);
    }


    private void goBack() {
        // A pending return from a game over must not fire again once the world is left.
        if (backTask != null) {
            backTask.cancel();
        }
        MainGame.getInstance().setScreen(new MainScreen());
    }


    public void setUp() {
        InputMultiplexer multi = new InputMultiplexer();
        // World of 1080x1920 units; FillViewport fills the screen and may crop edges, so the HUD
        // is placed from unprojected screen corners below.
        ui = new Stage(new FillViewport(1080, 1920)) {
            // Space only pauses. Back or Backspace pauses a running game, but when paused or after
            // game over it leaves for the main screen.
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.SPACE) {
                    pause();
                } else if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.BACKSPACE) {
                    if (state == STATE.NORMAL) {
                        pause();
                    } else {
                        goBack();
                    }
                }
                return super.keyDown(keyCode);
            }
        };
        multi.addProcessor(ui);

        BackgroundImage backgroundImage = new BackgroundImage(MainGame.getAssets().getAssets().get(String.format("images/background%d.png",GameConfig.currentBackground), Texture.class));
        // Reaches 108 and 192 units past each edge of the world, 120% of its size in each
        // direction.
        backgroundImage.setBounds(-108, -192, 1296, 2304);
        ui.addActor(backgroundImage);

        shapeRenderer = new ShapeRenderer();
        Gdx.input.setInputProcessor(multi);
        ui.setDebugAll(GameConfig.debugMode);

        middleLayer = new Group();
        middleLayer.setBounds(0, 0, 1080, 1920);
        ui.addActor(middleLayer);

        main = new Table();
        main.setFillParent(true);
        main.top();
        ui.addActor(main);

        // Screen point (width, 0) is the top-right corner; unprojecting gives its world point, so
        // the bonus group stays anchored in view even when the viewport crops.
        position.set(Gdx.graphics.getWidth(), 0, 0);
        ui.getViewport().unproject(position);

        bonusGroup = new BonusGroup();
        bonusGroup.setPosition(position.x, position.y);
        ui.addActor(bonusGroup);

        // Invisible actor covering the whole world: a touch turns the player, or resumes if
        // paused. The pause image is not touchable, so a touch on it while paused still reaches
        // this handler.
        Actor touchHandler = new Actor();
        touchHandler.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (state != STATE.PAUSE) {
                    getPlayer().turn();
                } else {
                    resume();
                }
                return true;
            }
        });
        touchHandler.setBounds(0, 0, 1080, 1920);
        main.addActor(touchHandler);

        // Top-left screen corner in world units; the pause button and score sit 10 units plus
        // their 70-unit height below this visible top edge.
        position.set(0, 0, 0);
        ui.getViewport().unproject(position);

        pause = new Image(MainGame.getAssets().getSkin().getDrawable("pause"));
        pause.setColor(GameConfig.getCurrentSettings().buttonColor);
        pause.setTouchable(Touchable.disabled);
        // Centred: (1080 - 270) / 2 = 405 and (1920 - 270) / 2 = 825.
        pause.setBounds(405, 825, 270, 270);
        pause.setVisible(false);
        main.addActor(pause);

        pauseButton = new Image(MainGame.getAssets().getSkin().getDrawable("pause"));
        pauseButton.setBounds(20, position.y - 70 - 10, 70, 70);
        pauseButton.setColor(GameConfig.getCurrentSettings().buttonColor);
        pauseButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                pause();
            }

        });
        main.addActor(pauseButton);


        score = new Label("0", MainGame.getAssets().getSkin(), "score");
        DSHelperUtil.calculateFontScaleByHeight(score.getStyle().font, 70);
        score.setSize(1080 / 2, 70);
        score.setAlignment(Align.center);
        // The label is half the world width, so x = (1080 - 540) / 2 = 270 centres it.
        score.setPosition((1080 - score.getWidth()) / 2, position.y - 70 - 10);

        main.addActor(score);


        player = new Player();
        // Starts centred at the bottom and glides up to y = 768 over one second.
        player.setPosition((1080 - player.getWidth()) / 2, 0);
        player.addAction(Actions.moveTo(player.getX(), 768, 1));
        player.setTail(MainGame.getAssets().getParticleTailPool().obtain());
        main.addActor(player);

        risePoint = new Timer.Task() {
            @Override
            public void run() {
                addPoint(1);
            }
        };
        Timer.schedule(risePoint, 0, GameConfig.risePointTime);

        shake = new Shake();
        MainGame.getStatistic().playGame();

        // Bonus values are percentages turned into factors, e.g. 25 becomes 25 / 100 + 1 = 1.25;
        // the shield value is a count of hits absorbed.
        gameStats.pointBonus = (MainGame.getInstance().getBonusMgmt().getPointBonus().getValue() / 100f + 1f);
        gameStats.speedBonus = (MainGame.getInstance().getBonusMgmt().getSpeedBonus().getValue() / 100f + 1f);
        gameStats.shield = MainGame.getInstance().getBonusMgmt().getShieldBonus().getValue();
    }

    /**
     * The stage is drawn every frame so the pause overlay stays visible, but acting, scrolling and
     * shake run only outside PAUSE. After game over, actions and shake keep running so explosions
     * play out, while spawning, collisions and bound checks stop.
     */
    public void act(float delta) {
        ui.draw();

        if (state != STATE.PAUSE) {
            positionY += getInstance().getGameSpeed() * delta;
            ui.act(delta);
            shake.update(delta, getStage().getCamera(), 1080 / 2, 1920 / 2);

            if (GameConfig.debugMode) {
                drawTerrain();
            }

            if (state != STATE.GAMEOVER) {
                pPool.update(delta);
                detectCollision();

                // Leaving the left, right or bottom edge ends the game; the top is not checked.
                if (player.getX() < 0 || player.getY() < 0 || player.getX(Align.right) > 1080) {
                    gameOver();
                }
            }
        }


    }

    /**
     * Background pixels are skipped. Point pixels add scaled 10 points and lift the player, and
     * cash pixels add one coin. Both are deactivated so the pool sweep recycles them. Other pixels
     * are hazards unless test mode is on.
     */
    private void detectCollision() {

        Array<Pixel> collisionObjects = pPool.getPixels();
        for (Pixel actor : collisionObjects) {
            if (actor.getType() != Pixel.TYPE.BACKGROUND) {
                if (DSHelperUtil.actorCircleOverlap(player, actor)) {
                    if (actor.getType() == Pixel.TYPE.POINT) {
                        addPoint(10, actor);
                        player.moveUp();
                        actor.setActive(false);
                        DSAssetLoader.MusicManager.playItem();
                    } else if (actor.getType() == Pixel.TYPE.CASH) {
                        addCash(1);
                        actor.setActive(false);
                        DSAssetLoader.MusicManager.playItem();
                    } else if (!GameConfig.testMode) {

                        // While immortal a hit only destroys the hazard. Otherwise one shield is
                        // spent and the player is made immortal, so later hazards cost no further
                        // shields while isImmortal holds.
                        if (gameStats.shield > 0 || player.isImmortal()) {
                            actor.explode();

                            if (!player.isImmortal()) {
                                gameStats.shield = Math.max(gameStats.shield - 1, 0);
                                bonusGroup.shield.setAmount(gameStats.shield);
                                DSAssetLoader.MusicManager.playShieldLose();
                                showShield(actor);
                                player.setImmortal();
                            }


                        } else {
                            // Without shield or immortality the hit is fatal. The loop stops
                            // because gameOver has already switched the state.
                            actor.explode();
                            gameOver();
                            break;          //gameOver
                        }

                    }


                }
            }

        }
    }


    /**
     * Debug-only outline of the world bounds, drawn with the stage camera so it lines up with
     * actor coordinates.
     */
    private void drawTerrain() {
        shapeRenderer.setProjectionMatrix(ui.getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.rect(0, 0, 1080, 1920);
        shapeRenderer.end();

    }


    @Override
    public void dispose() {
        if (ui != null) {
            ui.dispose();
            shapeRenderer.dispose();
        }
    }

    public Stage getStage() {
        return ui;
    }

    public Player getPlayer() {
        return player;
    }


    /**
     * Sets GAMEOVER, which stops collisions, stops scoring and records the best score. PixelPool
     * explodes pixels with delays that grow with distance. After 1.5 s the timer returns every
     * pixel to the pool, removes the player and its tail, and goes back to the main screen.
     */
    public void gameOver() {

        DSAssetLoader.MusicManager.playLose();
        player.explode();
        shake.shake(1f);
        pPool.delayedExplode();
        state = STATE.GAMEOVER;
        risePoint.cancel();
        MainGame.getStatistic().setBestScore(gameStats.score);
        backTask = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                pPool.freeAll();
                player.remove();
                player.freeTail();
                goBack();
            }
        }, 1.5f);

    }

    /**
     * The middle layer is drawn above the background and below the table holding the player and
     * HUD.
     */
    public void addActor(Actor actor) {
        middleLayer.addActor(actor);
    }


}
