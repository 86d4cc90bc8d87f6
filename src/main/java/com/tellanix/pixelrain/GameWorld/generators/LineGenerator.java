/*
 * Builds a vertical column of four randomly colored pixels above the screen at the grid column the
 * base class picks; groupHeight of 4 makes the overlap check reserve that height.
 */
package com.tellanix.pixelrain.GameWorld.generators;

import com.badlogic.gdx.math.MathUtils;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.PixelPool;
import com.tellanix.pixelrain.actors.Pixel;

public class LineGenerator extends PixelGenerator {
    private static final String TAG = "LineGenerator";

    public LineGenerator(PixelPool pool) {
        super(pool);
        groupHeight = 4;
    }

    @Override
    protected void createPixels(int pos) {
        for (int y = 0; y < 4; y++) {
            int colorIndex = MathUtils.random(GameConfig.getCurrentColors().length - 1);
            Pixel pixel = pool.getPixel();
            pixel.init(GameConfig.getCurrentColors()[colorIndex], Pixel.TYPE.PIXEL);
            // Rows countY to countY + 3 lie above the 1920 edge, and subtracting offset matches
            // the current scroll.
            pixel.setPosition(pos * 32, 32 * (countY + y) - offset);
        }
    }
}
