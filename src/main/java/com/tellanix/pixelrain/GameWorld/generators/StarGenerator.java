/*
 * Draws a plus shape of five pixels three columns wide, starting at the column the base class
 * picks. The four arms get random current colors and the center gets the player color. Pixels are
 * placed with plain setPosition.
 */
package com.tellanix.pixelrain.GameWorld.generators;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.PixelPool;
import com.tellanix.pixelrain.actors.Pixel;

public class StarGenerator extends PixelGenerator {
    public StarGenerator(PixelPool pool) {
        super(pool);
        groupWidth = 3;
        groupHeight = 3;
        // With count 33 these limits give pos from 2 to 31, so the right arm at pos + 2 is at most
        // column 33.
        posStart = 2;
        posEnd = -2;
        imageName = "star";
    }

    /*

    .  X  .
    X  X  X
    .  X  .

    * */
    @Override
    protected void createPixels(int pos) {
        addPixel(pos, countY, GameConfig.getCurrentColors()[MathUtils.random(GameConfig.getCurrentColors().length - 1)]);
        addPixel(pos + 1, countY + 1, GameConfig.getCurrentColors()[MathUtils.random(GameConfig.getCurrentColors().length - 1)]);
        addPixel(pos + 2, countY, GameConfig.getCurrentColors()[MathUtils.random(GameConfig.getCurrentColors().length - 1)]);
        // The bottom arm is in row countY - 1, one row below the base row, and the top arm is in
        // countY + 1.
        addPixel(pos + 1, countY - 1, GameConfig.getCurrentColors()[MathUtils.random(GameConfig.getCurrentColors().length - 1)]);
        addPixel(pos + 1, countY, GameConfig.getCurrentSettings().playerColor);
    }

    /**
     * Converts cell coordinates to world units as x * 32 and 32 * y - offset, so the pixels line
     * up with the current scroll.
     */
    private void addPixel(int x, int y, Color color) {
        Pixel pixel = pool.getPixel();
        pixel.init(color);
        pixel.setPosition(x * 32, 32 * y - offset);
    }
}
