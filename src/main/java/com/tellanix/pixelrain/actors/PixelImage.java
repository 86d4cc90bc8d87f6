/*
 * Base actor for falling pixels and the player. It adds an optional tail effect drawn under the
 * image and an explosion that keeps playing after the image is switched off. explode hides the
 * image, takes an effect from particlePool, tints and starts it; act advances it. draw returns it
 * to the pool and removes the actor once it completes.
 */
package com.tellanix.pixelrain.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.tellanix.pixelrain.MainGame;

public class PixelImage extends Image {


    protected ParticleEffectPool.PooledEffect  tail, explosion;

    private boolean active = true;
    protected boolean inExplosion = false;
    protected ParticleEffectPool particlePool = MainGame.getAssets().getParticleExplosionPool();


    public boolean isInExplosion() {
        return inExplosion;
    }


    public void setTail(ParticleEffectPool.PooledEffect tail) {
        this.tail = tail;
        ParticleEmitter emitter = tail.getEmitters().get(0);
        // The tint copies the current colour, so the colour must be set before setTail.
        emitter.getTint().setColors(new float[] {getColor().r, getColor().g, getColor().b});
    }


    public void freeTail() {
        if (tail != null) {
            tail.free();
            tail = null;
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {

        // An inactive actor hides its image and tail, but a running explosion is still drawn
        // below.
        if (isActive()) {
            if (tail != null) {
                tail.draw(batch);
            }
            super.draw(batch, parentAlpha);
        }
        if (explosion != null) {

            // Once the explosion completes, the effect is returned to its pool and the actor
            // leaves its parent.
            if (explosion.isComplete()) {
                disposeExplosion();
                remove();
                inExplosion = false;
            }
            else {
                explosion.draw(batch);
            }
        }

    }


    @Override
    public void act(float delta) {
        super.act(delta);
        if (explosion != null)
            explosion.update(delta);
    }


    public void explode() {

        setActive(false);

        getExplosion();

        // The effect is placed at the actor's centre at the moment of explosion and does not
        // follow it afterwards.
        explosion.setPosition(getX(Align.center), getY(Align.center));
        ParticleEmitter emitter = explosion.getEmitters().get(0);
        emitter.getTint().setColors(new float[] {getColor().r, getColor().g, getColor().b});
        explosion.start();
        inExplosion = true;
    }


    protected void getExplosion() {
        explosion = particlePool.obtain();
    }


    protected void disposeExplosion() {

        if (explosion != null) {
            // The effect is reset before it is freed, so the pool gets it back stopped.
            explosion.reset();
            explosion.free();
            explosion = null;
        }
    }


    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
