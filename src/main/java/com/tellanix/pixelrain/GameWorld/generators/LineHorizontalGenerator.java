/*
 * Builds a horizontal run of four randomly colored pixels in the row just above the screen,
 * starting at the grid column picked by the base class.
 */
package com.tellanix.pixelrain.GameWorld.generators;

import com.badlogic.gdx.math.MathUtils;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.PixelPool;
import com.tellanix.pixelrain.actors.Pixel;

public class LineHorizontalGenerator extends PixelGenerator {
    public LineHorizontalGenerator(PixelPool pool) {
        super(pool);
        groupWidth = 4;
        groupHeight = 1;
        // With count 33, posStart 3 and posEnd -3 limit pos to 3..30, so the last pixel at pos + 3
        // is at most column 33 (x = 1056).
        posStart = 3;
        posEnd = -3;
        imageName = "lineh";
    }

    @Override
    protected void createPixels(int pos) {
        for (int x = 0; x < 4; x++) {
            int colorIndex = MathUtils.random(GameConfig.getCurrentColors().length - 1);
            Pixel pixel = pool.getPixel();
            pixel.init(GameConfig.getCurrentColors()[colorIndex], Pixel.TYPE.PIXEL);
            pixel.setPosition(32 * (pos + x), 32 * countY - offset);
        }
    }
}
