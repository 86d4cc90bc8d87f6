/*
 * Places a 2x2 block of randomly colored pixels at the chosen column and the next one, in rows
 * countY and countY + 1, positioned by setPixelPosition with the scroll offset.
 */
package com.tellanix.pixelrain.GameWorld.generators;

import com.badlogic.gdx.math.MathUtils;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.PixelPool;
import com.tellanix.pixelrain.actors.Pixel;

public class QuadGenerator extends PixelGenerator {
    public QuadGenerator(PixelPool pool) {
        super(pool);
        groupWidth = 2;
        groupHeight = 2;
        // posEnd -2 limits pos to 1..31, so the right column at pos + 1 is at most 32.
        posEnd = -2;
        imageName = "quad";
    }

    @Override
    protected void createPixels(int pos) {
        for (int x = 0; x < 2; x++) {
            for (int y = 0; y < 2; y++) {
                int colorIndex = MathUtils.random(GameConfig.getCurrentColors().length - 1);
                Pixel pixel = pool.getPixel();
                pixel.init(GameConfig.getCurrentColors()[colorIndex]);
                pixel.setPixelPosition(pos + x, countY + y, offset);
            }
        }
    }
}
