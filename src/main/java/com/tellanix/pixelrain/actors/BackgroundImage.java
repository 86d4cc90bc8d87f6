/*
 * Draws a texture that, while the scroll flag is on, slides down at the world's game speed and
 * wraps by its own height, drawing a second copy directly above so no gap shows. Each frame it
 * also advances the background generator built on the world's pixel pool.
 */
package com.tellanix.pixelrain.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tellanix.pixelrain.GameWorld.GWorld;
import com.tellanix.pixelrain.GameWorld.generators.BackgroundGenerator;

/**
 * Background image with scroll effect
 */
public class BackgroundImage extends Image {

    float tmpX =0, tmpY;
    boolean scroll = false;
    BackgroundGenerator generator = new BackgroundGenerator(GWorld.getInstance().getPixelPool());


    public BackgroundImage(Texture texture) {
        super(texture);
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        if (scroll) {
            setY(getY() - GWorld.getInstance().getGameSpeed() * delta);

            // Once the top edge drops below zero the image jumps up one height, e.g. height 1920
            // and y -1925 becomes -5, keeping the offset within one tile.
            if (getY() + getHeight() < 0) {
                setY(getY() + getHeight());
            }
        }

        generator.generate(delta);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (scroll) {
            // The copy is drawn one height higher, then y is restored so act keeps working from
            // the real position.
            tmpY = getY();
            setY(tmpY + getHeight());
            super.draw(batch, parentAlpha);
            setY(tmpY);
        }
    }
}
