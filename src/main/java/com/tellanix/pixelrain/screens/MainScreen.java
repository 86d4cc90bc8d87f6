/*
 * Main menu on a FillViewport stage over a 1080×1920 world. It shows a swipeable background
 * gallery, arrow buttons, best and last score labels, a cash display, a bottom button row and a
 * bonus dialog. The constructor builds only the camera, the stage with its exit dialog, the bonus
 * unlock refresh and the music start. Everything else is built on the first render by
 * FirstTimeCreate, guarded by firstTime. Each gallery selection calls setColors and setArrows.
 * Arrow taps and swipes both go through SlideGestureListener, and startGame animates the menu away
 * and then switches to GameScreen.
 */
package com.tellanix.pixelrain.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.actors.BonusDialog;
import com.tellanix.pixelrain.actors.CashGroup;
import com.tellanix.pixelrain.actors.DSDialog;
import com.tellanix.pixelrain.actors.Panels.GalleryMgmt;
import com.tellanix.pixelrain.actors.Panels.GalleryPanel;
import com.tellanix.pixelrain.actors.Panels.SlideGestureListener;
import com.tellanix.pixelrain.util.DSAssetLoader;
import com.tellanix.pixelrain.util.DSHelperUtil;

public class MainScreen extends AbstractScreen {

    final String TAG = "Screen.MainScreen";
    private SlideGestureListener slider;
    OrthographicCamera camera;
    Viewport viewport;
    private Image left;
    private Image right;
    Stage stage;
    private CashGroup cash;
    private DSDialog dialog;
    public GalleryMgmt gallery;
    Table table;
    private Label best;
    private Label lastScore;
    private BonusDialog bonusDialog;
    public Table menuContent;
    /**
     * Scratch vector reused to turn screen points into world points through viewport.unproject;
     * each use overwrites it.
     */
    private Vector3 position = new Vector3();


    public MainScreen() {

        camera = new OrthographicCamera();
        // The world is fixed at 1080×1920 and FillViewport scales it to cover the screen, which
        // may crop an edge. For that reason, layout code finds screen corners with unproject
        // instead of assuming world edges.
        viewport = new FillViewport(1080f, 1920f, camera);
        viewport.apply();
        // Centering the camera on the world keeps world (0,0) at the bottom-left corner.
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);

        stage = new Stage(viewport) {
            @Override
            public boolean keyDown(int keyCode) {
                // Back and Space both open the exit confirmation, which is built once and then
                // reused. Returning true consumes every key, so the gesture processor later in the
                // multiplexer never receives key events.
                if (keyCode == Input.Keys.BACK
                        || keyCode == Input.Keys.SPACE) {
                    if (dialog == null) {
                        dialog = new DSDialog("Are you sure\n you want to exit?");
                        dialog.getYes().addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                Gdx.app.exit();
                            }
                        });

                    }

                    // hasParent stops a second add while the dialog is already showing. fadeOut(0)
                    // followed by fadeIn(0.5) starts it fully transparent, and showing it closes
                    // an open bonus dialog.
                    if (!dialog.hasParent()) {
                        dialog.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.5f)));
                        stage.addActor(dialog);
                        if (bonusDialog != null && bonusDialog.hasParent())
                            bonusDialog.remove();
                    }
                }
                return true;
            }

        };

        // Background unlocks are checked against current statistics each time a MainScreen is
        // constructed.
        MainGame.getInstance().getBonusMgmt().updateBonuses();

        DSAssetLoader.MusicManager.playMusic();
    }

    @Override
    void FirstTimeCreate() {
        createPanel();

        table = new Table();

        table.setDebug(GameConfig.debugMode);

        table.top();
        table.setName("MainTable");
        table.setFillParent(true);

        left = new Image(MainGame.getAssets().getSkin().getDrawable("left"));
        left.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The left arrow steps one panel back; setBackground clamps the result.
                setBackground(-1);
            }
        });

        right = new Image(MainGame.getAssets().getSkin().getDrawable("right"));
        right.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setBackground(1);
            }
        });

        table.add(left).width(128f).height(128f);
        // This empty expanding cell pushes the two arrows to opposite edges of the top row.
        table.add(new Actor()).expand().fill().top();
        table.add(right).width(128f).height(128f);

        table.row();

        best = new Label(String.format("Best: %d", MainGame.getStatistic().getBestScore()), MainGame.getAssets().getSkin(), "score");
        DSHelperUtil.calculateFontScaleByHeight(best.getStyle().font, 70);
        best.setAlignment(Align.center);
        // Screen y grows downward, so height/5 is one fifth below the top edge, converted here to
        // world y. The best label spans the full stage width at that height.
        position.set(0, Gdx.graphics.getHeight() * 1 / 5, 0);
        viewport.unproject(position);
        best.setBounds(0, position.y, stage.getWidth(), 70);
        table.addActor(best);
        // The last-score label appears only after a positive score, 90 units (70 height + 20 gap)
        // below the best label.
        if (MainGame.getStatistic().lastScore > 0) {
            lastScore = new Label(String.format("Last: %d", MainGame.getStatistic().lastScore), MainGame.getAssets().getSkin());
            DSHelperUtil.calculateFontScaleByHeight(lastScore.getStyle().font, 50);
            lastScore.setAlignment(Align.center);
            lastScore.setBounds(0, best.getY() - 70f - 20f, 1080f, 70);
            table.addActor(lastScore);
        }
        // Screen point (width, 0) is the visible top-right corner. The cash group is right-aligned
        // 10 units from that edge and placed 100 units below the top.
        position.set(Gdx.graphics.getWidth(), 0, 0);
        viewport.unproject(position);
        cash = new CashGroup(MainGame.getStatistic().getCash());
        cash.setSize(540f, 100);
        cash.setPosition(position.x - cash.getCountWidth() - 10, position.y - 100);
        stage.addActor(cash);

        stage.addActor(table);

        createBottomMenu();

        // This receives the top edge of the bottom menu and the y of the best label, so it must
        // come after createBottomMenu.
        bonusDialog = new BonusDialog(menuContent.getY() + menuContent.getHeight(), best.getY());

        slider = new SlideGestureListener(gallery, null, null);
        // The stage gets input first; events it does not handle pass on to the gesture detector
        // that drives swiping.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(new GestureDetector(slider));

        Gdx.input.setInputProcessor(multiplexer);

        setBackground(0);
    }

    private void setBackground(int d) {
        // The index is clamped to a valid panel. For example, pressing left on panel 0 gives
        // clamp(-1, 0, n-1) = 0, which slides to the panel already shown.
        int i = MathUtils.clamp(gallery.getCurrentIndex() + d, 0, gallery.countPanel() - 1);
        if (d != 0)
            slider.slideToCategory(i);
    }

    private void setArrows(int index) {
        // The arrows are created after the gallery, so this guard skips selections made before
        // they exist.
        if (left != null && right !=null && gallery !=null) {
            // Left is hidden on the first panel and right on the last.
            left.setVisible(index > 0);
            right.setVisible(index < gallery.countPanel() - 1);
        }
    }

    private void createPanel() {
        // This anonymous subclass makes every selection also recolor the UI and refresh the
        // arrows, after the gallery's own handling.
        gallery = new GalleryMgmt(stage) {
            @Override
            public void selectCategory(int index) {
                super.selectCategory(index);
                setColors();
                setArrows(index);
            }
        };

        gallery.setPosition(0, 0);
        gallery.setHeight(stage.getHeight());
        gallery.toFront();
        stage.addActor(gallery);

    }

    /**
     * The selected index is stored in GameConfig.currentBackground first, so getCurrentSettings
     * and setSkinColors read the newly selected background.
     */
    private void setColors() {
        if (gallery != null) {
            GameConfig.currentBackground = gallery.getCurrentIndex();
            cash.setColor(GameConfig.getCurrentSettings().buttonColor);
            GameConfig.setSkinColors();
        }
    }

    private void createBottomMenu() {
        menuContent = new Table();

        // Every button cell is 128×128 and shares the row's width.
        menuContent.defaults().width(128).height(128).expandX();

        final Button sound = new Button(MainGame.getAssets().getSkin(), "sound");
        sound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Checked means muted, so checking turns sound off and stops the music. event.stop
                // keeps the click from propagating to parent actors.
                if (sound.isChecked()) {
                    GameConfig.setSound(false);
                    DSAssetLoader.MusicManager.stopMusic();
                } else {
                    GameConfig.setSound(true);
                    DSAssetLoader.MusicManager.playMusic();
                }
                event.stop();
            }
        });
        // The saved sound setting sets the initial state; setChecked does not fire this
        // ClickListener, so music is not toggled here.
        if (!GameConfig.isSound())
            sound.setChecked(true);

        Button rate = new Button(MainGame.getAssets().getSkin(), "rate");
        rate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("market://details?id=com.tellanix.pixelrain");
            }
        });


        Button share = new Button(MainGame.getAssets().getSkin(), "share");
        share.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The whole message goes to the native tools, store link included.
                MainGame.getInstance().nativeTools.showShare(
                        String.format("Wow! I get %s points in Pixel Rain! %s",
                                MainGame.getStatistic().getBestScore(),
                                "market://details?id=com.tellanix.pixelrain"));
            }
        });

        Button bonus = new Button(MainGame.getAssets().getSkin(), "bonus");
        bonus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The dialog is added only if it is not already on stage. Cash is then brought to
                // the front so it stays visible above the dialog.
                if (!bonusDialog.hasParent()) {
                    bonusDialog.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.5f)));
                    stage.addActor(bonusDialog);
                    cash.toFront();
                }
            }
        });

        Button fb = new Button(MainGame.getAssets().getSkin(), "facebook");
        fb.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://www.facebook.com/ExampleStudio/");
            }
        });

        // Alternating top and bottom cell alignment staggers the buttons vertically, and expandY
        // lets the row use the full 180-unit height.
        menuContent.add(sound).top().expandY();
        menuContent.add(rate).bottom();
        menuContent.add(bonus).top();
        menuContent.add(share).bottom();
        menuContent.add(fb).top();

        // Screen y of height minus admobHeight lies that far above the bottom edge. The menu sits
        // 40 world units above it and spans the full 1080 width.
        position.set(0, Gdx.graphics.getHeight() - GameConfig.admobHeight, 0);
        viewport.unproject(position);
        menuContent.setBounds(position.x, position.y + 40, 1080f, 180);

        stage.addActor(menuContent);

    }

    @Override
    public void show() {
        // Reapplying here makes the GL viewport match this stage again when the screen becomes
        // current.
        viewport.apply();
    }

    @Override
    public void render(float delta) {

        camera.update();

        Gdx.gl.glClearColor(GameConfig.backgroundRgb[0], GameConfig.backgroundRgb[1], GameConfig.backgroundRgb[2], 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.getBatch().setProjectionMatrix(camera.combined);

        // The deferred build runs once, inside the first render and after the projection matrix is
        // set.
        if (!firstTime) {
            FirstTimeCreate();
            firstTime = true;
        }

        // The slider's animation is stepped with delta each frame, before the stage acts and
        // draws.
        if (slider != null)
            slider.animation(delta);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // After the viewport update, the camera is re-centered so world (0,0) stays at the
        // bottom-left.
        viewport.update(width, height);
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
    }

    @Override
    public void pause() {


    }

    @Override
    public void resume() {
        MainGame.getAssets().getAssets().finishLoading();
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * The menu slides down 960 units (40×24) over one second. At the same time the current panel
     * image grows to 1296×2304, which is 1.2 × 1080 by 1.2 × 1920, and moves to (-108, -192) so it
     * stays centered, since (1296-1080)/2 = 108.
     */
    public void startGame() {
        menuContent.addAction(Actions.moveBy(0, -40 * 24, 1f));


        ((GalleryPanel) gallery.getCurrent()).getImage().addAction(Actions.sizeTo(1296f, 2304f, 1));
        ((GalleryPanel) gallery.getCurrent()).getImage().addAction(Actions.moveTo(-108f, -192f, 1));
        // The switch fires after 0.5 s, before the one-second animations end; postRunnable runs
        // setScreen on the rendering thread.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                MainGame.getInstance().setScreen(new GameScreen());
                            }
                        });
                    }
                }).start();
            }
        }, 0.5f);
    }
}
