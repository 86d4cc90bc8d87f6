/*
 * Checks that a freshly started game opens on the main menu screen with four gallery panels, the
 * first one selected, a best score of 0, zero cash and five menu entries.
 */
package com.tellanix.pixelrain.screens;

import com.tellanix.pixelrain.TestGame;
import com.tellanix.pixelrain.actors.CashGroup;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {

    @Test
    void mainGameOpensTheMenuWithTheGalleryBestScoreAndCash() {
        TestGame test = TestGame.fresh();

        MainScreen menu = assertInstanceOf(MainScreen.class, test.game.getScreen());
        assertEquals(4, menu.gallery.countPanel());
        assertEquals(0, menu.gallery.getCurrentIndex());
        assertTrue(TestGame.texts(menu.stage).contains("Best: 0"));
        // The cash display is found by its actor name, so renaming that actor would make this
        // lookup return null.
        CashGroup cash = menu.stage.getRoot().findActor("cash");
        assertEquals("0", cash.getAmount().getText().toString());
        assertEquals(5, menu.menuContent.getChildren().size);
    }
}
