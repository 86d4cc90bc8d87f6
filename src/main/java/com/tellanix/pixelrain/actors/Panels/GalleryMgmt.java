/*
 * Lays out four gallery panels side by side as one strip, each one stage width wide, and tracks
 * which one is selected. Selecting an index releases the old panel and clears panels that stop
 * being neighbours of the new one. It then reloads the new panel and its left and right
 * neighbours, and stores the new panel's name in GameConfig. The first selection is made by name
 * from GameConfig.currentBackground.
 */
package com.tellanix.pixelrain.actors.Panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.tellanix.pixelrain.GameConfig;

public class GalleryMgmt extends Table {

    private static final String TAG = GalleryMgmt.class.getSimpleName();

    public Array<IPanel> categories = new Array<IPanel>();
    /**
     * -1 means nothing is selected yet, so the first selectCategory never takes the same-index
     * early return.
     */
    private int currentIndex = -1;

    IPanel current = null;
    IPanel previous = null;
    IPanel next = null;




    public GalleryMgmt(Stage stage) {

        setStage(stage);


        for (int index = 0; index < 4; index++) {
            final int finalI = index;

            GalleryPanel gameGalleryPanel = new GalleryPanel(index) {
                @Override
                public String getPanelName() {
                    return String.format("images/background%d.png", finalI);
                }
            };
            // Each cell is one stage width wide, so panel i starts at x = i * stage width within
            // the strip.
            add(gameGalleryPanel).width(getStage().getWidth()).top();
            categories.add(gameGalleryPanel);
        }


        // SlideGestureListener reads this width to find the last page; four 1080-wide pages give
        // 4320.
        setWidth(getStage().getWidth() * categories.size);


        // If no panel name matches, nothing is selected and currentIndex stays -1.
        selectCategory(GameConfig.currentBackground);
    }


    public int getCurrentIndex() {
        return currentIndex;
    }


    /**
     * select the first category whose panel name matches
     **/

    public void selectCategory(String panelName) {

        for (int index = 0; index < categories.size; index++) {
            if (categories.get(index).getPanelName().equals(panelName))
            {
                selectCategory(index);
                return;
            }
        }
    }

    public void selectCategory(int index) {

        if (index == currentIndex)
            return;

        long start = TimeUtils.millis();
        Gdx.app.debug(TAG, "Select category " + index);

        // This runs before the range check, so an out-of-range index still releases the current
        // panel but changes nothing else.
        if (current != null)
            current.releasePanel();

        if ((index >= 0) && (index < categories.size)) {

            // This must run before currentIndex is updated, because it compares the old index with
            // the new one.
            disposeHiddenCategory(index);
            current = categories.get(index);
            GameConfig.lastCategory = current.getPanelName();

            Stage s = getStage();
            if (s != null) {
                s.unfocusAll();
            }

            if (index > 0) {
                previous = categories.get(index - 1);
            } else {
                previous = null;
            }

            if (index < categories.size - 1) {
                next = categories.get(index + 1);
            } else {
                next = null;
            }

            renderCurrentTables();

            currentIndex = index;
        }

        Gdx.app.debug(TAG + ".selectCategory", String.format("Reload time: %fs", (float) TimeUtils.timeSinceMillis(start) / 1000));
    }

    /**
     * clear categories that will no longer be next to the selected one
     */
    private void disposeHiddenCategory(int index) {

        // Example: moving from 0 to 3 clears page 1 (|1-3| = 2) and page 0 itself, while moving
        // from 1 to 2 clears only page 0. The local next hides the field of the same name.
        int prev = currentIndex - 1;
        if ((prev >= 0) && (Math.abs(prev - index) > 1)) {
            disposeCategory(prev);
        }

        int next = currentIndex + 1;
        if ((next < categories.size) && (Math.abs(next - index) > 1)) {
            disposeCategory(next);
        }

        /* dispose current -> we go to jump scrolling */
        if ((Math.abs(currentIndex - index) > 1) && (currentIndex >= 0)) {
            disposeCategory(currentIndex);
        }
    }

    private void disposeCategory(int index) {
        Gdx.app.debug(TAG + ".disposeCategory", "Dispose category: " + categories.get(index).getPanelName());
        categories.get(index).clear();
    }

    private void renderCurrentTables() {

        if (previous != null) {
            previous.reloadTable();
        }

        if (next != null) {
            next.reloadTable();
        }

        current.reloadTable();

    }

    public IPanel getCurrent() {
        return current;
    }

    public int countPanel() {
        return categories.size;
    }
}
