/*
 * Drives the menu screen through TestGame: paging the gallery by arrows and swipes, the unlock
 * rules of the backgrounds, the bonus shop, the sound switch, the exit dialog and the share, rate
 * and facebook buttons. The helpers find actors on the menu's stage by type or by label text. They
 * tap an actor at its centre in stage coordinates, which TestGame turns into window pixels.
 */
package com.tellanix.pixelrain.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.TestGame;
import com.tellanix.pixelrain.GameWorld.GWorld;
import com.tellanix.pixelrain.actors.BonusDialog;
import com.tellanix.pixelrain.actors.CashGroup;
import com.tellanix.pixelrain.actors.DSDialog;
import com.tellanix.pixelrain.actors.Panels.GalleryPanel;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

class MenuTest {

    // the bottom buttons, at the centres of their staggered cells
    static final float[] SOUND = {108, 156}, RATE = {324, 104}, BONUS = {540, 156}, SHARE = {756, 104}, FACEBOOK = {972, 156};

    TestGame test;

    /**
     * Valid only while the menu is the current screen; the cast fails otherwise.
     */
    private MainScreen menu() {
        return (MainScreen) test.game.getScreen();
    }

    private void tap(float[] point) {
        test.tap(point[0], point[1]);
    }

    private void tap(Actor actor) {
        // Converts the actor's local centre into stage coordinates, which are the 1080x1920 world
        // points that TestGame.tap expects.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        test.tap(centre.x, centre.y);
    }

    /**
     * Looks only at the stage root's direct children and returns the first of the type, failing
     * the test when there is none.
     */
    private <T> T onStage(Class<T> type) {
        for (Actor actor : menu().stage.getActors()) if (type.isInstance(actor)) return type.cast(actor);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private int countOnStage(Class<?> type) {
        int count = 0;
        for (Actor actor : menu().stage.getActors()) if (type.isInstance(actor)) count++;
        return count;
    }

    /**
     * Searches depth first through nested groups and returns the first label with the text, or
     * null when none has it.
     */
    private Label label(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).textEquals(text)) return (Label) actor;
            Label found = actor instanceof Group ? label((Group) actor, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Index 0 of MainTable's children acts as the left arrow and index 2 as the right one, as the
     * page 0 and page 3 checks below show.
     */
    private boolean arrowShown(int index) {
        Table table = menu().stage.getRoot().findActor("MainTable");
        return table.getChildren().get(index).isVisible();
    }

    private void slideTo(int page) {
        // Waits for the gallery's slide to end as well, so a following tap or swipe does not land
        // during the move.
        test.until(() -> GameConfig.currentBackground == page && !menu().gallery.hasActions());
    }

    @Test
    void arrowsAndSwipesPageTheGalleryAndSetTheColours() {
        test = TestGame.fresh();
        assertFalse(arrowShown(0));
        assertTrue(arrowShown(2));

        test.tap(1000, 960);
        slideTo(1);
        assertEquals(1, menu().gallery.getCurrentIndex());
        assertTrue(arrowShown(0));
        // Paging to 1 recolours the shared skin style, so it now holds the button colour of
        // background 1.
        assertEquals(GameConfig.getGameSettings()[1].buttonColor,
                MainGame.getAssets().getSkin().get("score", Label.LabelStyle.class).fontColor);
        CashGroup cash = menu().stage.getRoot().findActor("cash");
        assertEquals(GameConfig.getGameSettings()[1].buttonColor, cash.getAmount().getColor());

        // A drag of -400 world units, to the left, moves the gallery to the next page.
        test.swipe(-400);
        slideTo(2);
        test.tap(1000, 960);
        slideTo(3);
        assertFalse(arrowShown(2));
        // On the last page the right arrow is hidden, so the tap reaches the gallery and the index
        // stays at 3.
        test.tap(1000, 960);                            // hidden: the tap reaches the gallery
        test.frames(10);
        assertEquals(3, menu().gallery.getCurrentIndex());

        test.swipe(400);
        slideTo(2);
    }

    @Test
    void backgroundsUnlockAtTheirThresholdsAndStayUnlocked() {
        test = TestGame.fresh();
        for (int page = 1; page < 4; page++) {
            assertTrue(((GalleryPanel) menu().gallery.categories.get(page)).isLocked());
        }
        // The texts show the thresholds with the progress held in fresh preferences, all zero.
        assertTrue(TestGame.texts(menu().stage).contains("Play 3 days in a row\n (0/3)"));
        assertTrue(TestGame.texts(menu().stage).contains("Score 150 or more\n (0)"));
        assertTrue(TestGame.texts(menu().stage).contains("Play 20 games\n (0/20)"));

        // Each row gives days in a row, best score and games: one below every threshold, exactly
        // at them, then back to zero.
        int[][] steps = {{2, 149, 19}, {3, 150, 20}, {0, 0, 0}};   // below, at, after a reset
        boolean[] unlocked = {false, true, true};
        for (int step = 0; step < steps.length; step++) {
            MainGame.getInstance().getPreferences().putInteger("daily_count", steps[step][0])
                    .putInteger("best_score", steps[step][1]).putInteger("games", steps[step][2]).flush();
            // A restart makes the menu read the locks from the preferences just written; the third
            // step shows that an unlock is kept once reached.
            test = new TestGame();
            for (int page = 1; page < 4; page++) {
                GalleryPanel panel = (GalleryPanel) menu().gallery.categories.get(page);
                assertEquals(!unlocked[step], panel.isLocked(), "page " + page + " at step " + step);
            }
        }
    }

    @Test
    void theBonusShopSellsUntilTheTopLevelAndTheRunGetsTheBonus() {
        TestGame.fresh();
        // Cash is set before the restart so the new menu shows it.
        MainGame.getStatistic().setCash(30);
        test = new TestGame();
        tap(BONUS);
        BonusDialog dialog = onStage(BonusDialog.class);
        assertTrue(TestGame.texts(menu().stage).contains("Buy bonuses"));
        Group shield = dialog.findActor("shield");
        assertEquals(5, shield.getChildren().size);     // icon, 0, arrow, 1, price
        CashGroup price = (CashGroup) shield.getChildren().peek();
        assertEquals("25", price.getAmount().getText().toString());

        tap(price);
        // 30 - 25 leaves 5, and the bought level is stored under the bonus_shield key.
        assertEquals(5, MainGame.getStatistic().getCash());
        assertEquals(1, MainGame.getInstance().getPreferences().getInteger("bonus_shield"));
        assertEquals("5", ((CashGroup) menu().stage.getRoot().findActor("cash")).getAmount().getText().toString());
        price = (CashGroup) shield.getChildren().peek();
        assertEquals("50", price.getAmount().getText().toString());
        // The next price is grey, since 5 cash is below 50.
        assertEquals(MainGame.getAssets().getSkin().getColor("gray"), price.getAmount().getColor());

        tap(price);                                     // too dear: nothing is bought
        assertEquals(5, MainGame.getStatistic().getCash());

        MainGame.getStatistic().setCash(50);
        tap((CashGroup) shield.getChildren().peek());
        assertEquals(0, MainGame.getStatistic().getCash());
        // Two levels are the top, so the row ends without a price.
        assertFalse(shield.getChildren().peek() instanceof CashGroup);   // top level: no price

        tap(label(dialog, "CLOSE"));
        assertFalse(dialog.hasParent());
        tap(BONUS);
        // 540,1700 lies outside the dialog's content, so the tap closes it as CLOSE did.
        test.tap(540, 1700);                            // outside the content
        assertFalse(dialog.hasParent());

        test = new TestGame();
        test.tap(540, 1200);
        test.until(() -> test.game.getScreen() instanceof GameScreen);
        // The run starts with as many shields as levels were bought.
        assertEquals(2, GWorld.getInstance().getGameStats().shield);
    }

    @Test
    void theSoundButtonSwitchesTheSoundAndTheChoiceIsKept() {
        test = TestGame.fresh();
        // Fresh preferences hold no sound entry, so the default true is read.
        assertTrue(GameConfig.isSound());
        tap(SOUND);
        assertFalse(GameConfig.isSound());

        // setSound flushes at once, so a restart reads the switched value.
        test = new TestGame();
        assertFalse(GameConfig.isSound());
        tap(SOUND);
        assertTrue(GameConfig.isSound());
    }

    @Test
    void spaceAsksBeforeExitingOnce() {
        test = TestGame.fresh();
        test.key(Input.Keys.SPACE);
        DSDialog dialog = onStage(DSDialog.class);
        assertTrue(TestGame.texts(menu().stage).contains("Are you sure\n you want to exit?"));
        // The back key leaves the dialog open and adds no second one, so exactly one is shown.
        test.key(Input.Keys.BACK);
        assertEquals(1, countOnStage(DSDialog.class));

        tap(dialog.getNo());
        assertEquals(0, countOnStage(DSDialog.class));
        test.key(Input.Keys.SPACE);
        // A tap outside the dialog closes it as No does, and the menu stays.
        test.tap(540, 1700);
        assertEquals(0, countOnStage(DSDialog.class));
        assertInstanceOf(MainScreen.class, test.game.getScreen());

        test.key(Input.Keys.SPACE);
        tap(dialog.getYes());
        // Yes reaches the headless exit, which TestGame records instead of stopping.
        assertTrue(test.exited);
    }

    @Test
    void shareRateAndFacebookHandOnTheirMessages() {
        TestGame.fresh();
        // The best score is saved before the restart, so the share message built by the new menu
        // holds it.
        MainGame.getStatistic().setBestScore(42);
        test = new TestGame();
        tap(SHARE);
        assertEquals(1, test.shared.size());
        assertTrue(test.shared.get(0).contains("42 points"));

        tap(RATE);
        // The rate button opens the store's details page for the game's package through Gdx.net,
        // which is a mock here.
        verify(test.net).openURI("market://details?id=com.tellanix.pixelrain");
        tap(FACEBOOK);
        verify(test.net).openURI("https://www.facebook.com/ExampleStudio/");
    }
}
