/*
 * Pooled falling actor that is a plain pixel, a star (point), a cash item or a small background
 * dot. init adds it to the world, activates it and sets its colour, drawable and size; act moves
 * it down at game speed and spins stars and cash. reset frees its tail and removes it from the
 * stage when it goes back to the pool. The type also selects the particle pool its explosion comes
 * from.
 */
package com.tellanix.pixelrain.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.GWorld;
import com.tellanix.pixelrain.MainGame;

/**
 * Pixel actor
 * Can also be a star or cash.
 */
public class Pixel extends PixelImage implements Pool.Poolable {

    private TYPE type;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {

        // The drawable is swapped only on a real type change, but the particle pool below is
        // reassigned on every call.
        if (type != this.type) {
            this.type = type;
            String icon = "fan";
            if (type == TYPE.POINT) {
                icon = "star";
            }
            else if (type == TYPE.CASH) {
                icon = "cash";
            }
            setDrawable(MainGame.getAssets().getSkin().getDrawable(icon));
        }

        // Stars explode with the star effect; every other type uses the explosion effect.
        particlePool = (type == TYPE.POINT ?
                MainGame.getAssets().getParticleStarPool() :
                MainGame.getAssets().getParticleExplosionPool());

    }


    @Override
    public void setTail(ParticleEffectPool.PooledEffect tail) {

        super.setTail(tail);

        // The emit angle is narrowed to 85–95 degrees around straight up, and emission is capped
        // at 2.
        ParticleEmitter emitter = tail.getEmitters().first();
        emitter.getAngle().setLow(85, 95);
        emitter.getEmission().setHigh(2);
    }

    public Pixel () {
        // A random colour from the current palette; init overrides it when the pixel is used.
        int idx = MathUtils.random(GameConfig.getCurrentColors().length-1);
        setColor(GameConfig.getCurrentColors()[idx]);
        setDrawable(MainGame.getAssets().getSkin().getDrawable("fan"));
        setOrigin(Align.center);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (type == TYPE.BACKGROUND) {
            // Doubling delta makes background dots move twice the distance per frame.
            delta *= 2; // background pixels fall twice as fast
        }

        setY(getY() - GWorld.getInstance().getGameSpeed() * delta);

        // Falling below zero only clears the active flag, so PixelImage.draw stops drawing the
        // image.
        if (getY() < 0) {
            setActive(false);
        }

        // update stars and cash rotation
        if(type == TYPE.POINT || type == TYPE.CASH)
            rotateBy(90 * delta);
    }


    public void init(Color color) {
        init(color, TYPE.PIXEL);
    }


    public void init(Color color, TYPE type) {

        // The pixel is added to the world on every init because reset removes it when it goes back
        // to the pool.
        GWorld.getInstance().addActor(this);

        setActive(true);

        setColor(color);
        setType(type);
        setRotation(0);
        // The explosion flag is cleared so a reused pixel does not report a stale explosion.
        inExplosion = false;

        // Pixels are 32 units, stars and cash 48, and background dots 4.
        if (type == TYPE.PIXEL)
            setSize(32, 32);
        else if (type == TYPE.POINT || type == TYPE.CASH)
            setSize(48, 48);
        else if (type == TYPE.BACKGROUND)
            setSize(4, 4);
        // The origin is recentred after resizing so rotation spins around the new centre.
        setOrigin(Align.center);
    }


    @Override
    public void reset() {
        setActive(false);
        freeTail();
        remove();
    }


    @Override
    public void drawDebug(ShapeRenderer shapes) {
        super.drawDebug(shapes);
    }


    public boolean hasTail () {
        return tail != null;
    }

    public void setPixelPosition(int x, int y, float yShift) {

        // Grid cells are 32 units square, e.g. (3, 10) with yShift 16 gives (96, 304).
        setPosition(x * 32,  y * 32 - yShift);
    }

    public enum TYPE {
        PIXEL,
        POINT,
        BACKGROUND,
        CASH
    }
}
