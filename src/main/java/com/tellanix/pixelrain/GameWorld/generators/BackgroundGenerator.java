/*
 * Spawns half-transparent background pixels along the top edge (y = 1920) on a random cooldown,
 * taking them from the shared pool and skipping the grid and overlap logic of the base class.
 */
package com.tellanix.pixelrain.GameWorld.generators;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.PixelPool;
import com.tellanix.pixelrain.actors.Pixel;

public class BackgroundGenerator extends PixelGenerator {


    float timeout = 0;
    /**
     * Slots are 4 units wide, so there are 270, and random(1, 269) * 4 gives x from 4 to 1076.
     */
    int count = 1080 / 4;
    Color color;

    public BackgroundGenerator(PixelPool pool) {
        super(pool);
        color = new Color(GameConfig.getCurrentSettings().buttonColor);
        color.a = 0.5f;
    }

    @Override
    public void generate(float delta) {
        // Once the cooldown drops below zero, each call has a 1 in 4 chance to spawn, so gaps
        // between spawns vary.
        if (timeout < 0 && MathUtils.random(3) == 0) {
            Pixel pixel = pool.getPixel();
            pixel.init(color, Pixel.TYPE.BACKGROUND);
            pixel.setPosition(MathUtils.random(1, count - 1) * 4, 1920f);
            timeout = GameConfig.pixelTimeout / 4;
        }
        timeout -= delta;
    }
}
