/*
 * Drops one pixel at a time at a random 32-unit column on the top edge, on a random cooldown,
 * without the grid overlap checks of the base class.
 */
package com.tellanix.pixelrain.GameWorld.generators;

import com.badlogic.gdx.math.MathUtils;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.PixelPool;
import com.tellanix.pixelrain.actors.Pixel;

public class SingleGenerator extends PixelGenerator {


    float timeout = 0;
    /**
     * This field hides the base count but has the same value 33, so random(1, 32) * 32 gives x
     * from 32 to 1024.
     */
    int count = 1080 / 32;

    public SingleGenerator(PixelPool pool) {
        super(pool);
    }

    @Override
    public void generate(float delta) {
        // After the cooldown passes zero, each call has a 1 in 4 chance to spawn.
        if (timeout < 0 && MathUtils.random(3) == 0) {
            Pixel pixel = pool.getPixel();
            int colorIndex = MathUtils.random(GameConfig.getCurrentColors().length - 1);
            // Drawing index 0 gives a player-colored point instead of that color, so with n colors
            // a point comes up 1 time in n.
            if (colorIndex == 0) {
                pixel.init(GameConfig.getCurrentSettings().playerColor, Pixel.TYPE.POINT);
            } else {
                pixel.init(GameConfig.getCurrentColors()[colorIndex], Pixel.TYPE.PIXEL);
            }
            pixel.setPosition(MathUtils.random(1, count - 1) * 32, 1920f);
            timeout = GameConfig.pixelTimeout;
        }
        timeout -= delta;
    }
}
