/*
 * Turns touch gestures into horizontal paging of a GalleryMgmt strip, where page n rests at x = -n
 * * width. Pans drag the strip directly, while panStop and fling pick a destination page and raise
 * the animation flag. The owner must call animation(delta) each frame; it moves the strip toward
 * the destination and, on arrival, snaps to the page and selects that category. currentPosition,
 * destination and the flag are shared between these callbacks, and checkBorder clamps strip and
 * destination to the first and last page.
 */
package com.tellanix.pixelrain.actors.Panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.screens.MainScreen;

public class SlideGestureListener implements GestureDetector.GestureListener {


    private enum Direction {
        NONE, VERTICAL, HORIZONTAL
    }

    public static final String TAG = SlideGestureListener.class.getSimpleName();

    /**
     * All position maths assumes this page width, so it must match the panel width used by
     * GalleryMgmt.
     */
    private final int width = 1080;

    /**
     * This is the resting x of the strip for the current page; page 2 rests at -2160.
     */
    float currentPosition = 0;
    /**
     * The speed is in pixels per second: on a 1080-wide screen it is 3672, about 0.3 s per page.
     */
    float animationSpeed = (Gdx.graphics.getWidth() * 3.4f);
    float destination = 0;
    boolean animation = false;
    /**
     * Holds the y where the last pan ended; fling acts only when that y was greater than
     * topBorder.
     */
    float lastYPosition = 0;
    float flingSpeed = 600;

    private boolean touchable = true;
    private Direction panDirection = Direction.NONE;
    private GalleryMgmt pane;
    private final ScrollPane topPanel;
    private final Image topBar;
    public float topBorder;

    public SlideGestureListener(GalleryMgmt table, ScrollPane topPanel, Image topBar) {
        pane = table;
        this.topPanel = topPanel;
        this.topBar = topBar;
        goToCategory(pane.getCurrentIndex());
    }

    /**
     * Only the animation flag is read and written under the monitor; the position fields are not.
     */
    public synchronized void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public synchronized boolean getAnimation() {
        return animation;
    }

    public void animation(float delta) {

        if (getAnimation()) {
            // Example: a delta of 0.016 s at 3672 px/s moves the strip about 59 px this frame.
            float step = delta * animationSpeed;
            Gdx.app.debug(TAG, String.format("Move %f from %f to %f", step, pane.getX(), destination));
            if (destination < pane.getX()) {
                // move left
                if (destination > pane.getX() - step) {
                    Gdx.app.debug(TAG, String.format("Destination reached"));
                    pane.setX(destination);
                    setAnimation(false);
                    currentPosition = destination;
                } else {
                    pane.setX(pane.getX() - step);
                }
            } else {
                // move right
                if (destination < pane.getX() + step) {
                    Gdx.app.debug(TAG, String.format("Destination reached"));
                    pane.setX(destination);
                    setAnimation(false);
                    currentPosition = destination;
                } else {
                    pane.setX(pane.getX() + step);
                }
            }

            if (!getAnimation()) {
                Gdx.app.debug(TAG, String.format("Finish animation"));
                // snap to the page the animation ended on
                int page = (int) (-1 * currentPosition) / width;
                // Selecting first and then forcing x onto the exact page keeps the strip and the
                // selection in step.
                pane.selectCategory(page);
                pane.setX(page * width * (-1));
                destination = pane.getX();
            }
            setTopPosition();
        }
    }

    private void goToCategory(int category) {
        destination = (width * category) * (-1);
        currentPosition = destination;
        pane.selectCategory(category);
        pane.setX(destination);
    }


    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        // Only pages the bonus manager reports available start the game, and the tap is never
        // consumed.
        if(MainGame.getInstance().getBonusMgmt().isAvailable(pane.getCurrentIndex()))
        {
            ((MainScreen) MainGame.getInstance().getScreen()).startGame();
        }
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {

        if (touchable && lastYPosition>topBorder) {

            boolean detected = false;

            // This needs a mostly horizontal fling faster than 600. A positive velocityX targets
            // the previous page, for example -2160 to -1080.
            if (Math.abs(velocityX) > flingSpeed && Math.abs(velocityX) > Math.abs(velocityY)) {

                if (velocityX > 0) {
                    destination = currentPosition + width;
                } else {
                    destination = currentPosition - width;
                }

                setAnimation(true);
                detected = true;
            }
            Gdx.app.debug(TAG,"FLING: "+velocityX);

            checkBorder();
            return detected;
        }
        return false;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        if (touchable) {

            // The first pan delta fixes the direction until panStop resets it, so a vertical drag
            // never turns into paging midway.
            setDirection(deltaX, deltaY);

            if (y > topBorder) {

                Gdx.app.debug(TAG, String.format("PAN1 to [%f,%f]", pane.getX(), pane.getY()));

                if (panDirection == Direction.HORIZONTAL) {

                    pane.setX(pane.getX() + deltaX);
                    setTopPosition();

                    Gdx.app.debug(TAG, String.format("PAN3 to [%f,%f]", pane.getX(), pane.getY()));

                    checkBorder();
                    return true;
                }
            }
            checkBorder();
        }
        return false;
    }

    private void setDirection(float deltaX, float deltaY) {
        if (panDirection == Direction.NONE) {
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                panDirection = Direction.HORIZONTAL;
            } else {
                panDirection = Direction.VERTICAL;
            }
        }
    }

    private void setTopPosition() {
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {

        if (touchable) {
            panDirection = Direction.NONE;

            boolean detected = false;
            lastYPosition = y;

            if (y > topBorder) {

                // Snaps to the nearer page: a drag from -1080 to -1700 is 620 past, more than 540,
                // so the target becomes -2160. The strip is placed on the target at once, so the
                // raised flag only makes the next animation frame run the finish step that selects
                // the category.
                if (Math.abs(currentPosition - pane.getX()) < width / 2) {
                    destination = currentPosition;
                    pane.setX(currentPosition);
                } else {
                    if (currentPosition > pane.getX()) {
                        destination = currentPosition - width;
                        pane.setX(currentPosition - width);
                    } else {
                        destination = currentPosition + width;
                        pane.setX(currentPosition + width);
                    }
                    detected = true;
                }

                setAnimation(true);
                checkBorder();

                Gdx.app.debug(TAG, "PAN STOP");
            }
            return detected;
        }
        return false;
    }

    public void slideToCategory(int category) {
        destination = (width * category) * (-1);
        setAnimation(true);

        checkBorder();
    }

    /**
     * The bounds are x = 0 and x = -(strip width - width), which is -3240 for four pages. Clamping
     * also cancels the animation, so that gesture skips the finish step and its category
     * selection.
     */
    private void checkBorder() {
        if (pane.getX() > 0 || destination > 0) {
            pane.setX(0);
            setAnimation(false);
        } else if (pane.getX() < (pane.getWidth() - width) * -1 || destination < (pane.getWidth() - width) * -1) {
            pane.setX((pane.getWidth() - width) * -1);
            setAnimation(false);
        }
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }
}
