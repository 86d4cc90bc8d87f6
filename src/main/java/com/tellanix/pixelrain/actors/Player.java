/*
 * Controls the player, who runs sideways in the current direction, accelerating up to a speed cap,
 * and spins as it goes. When fall-down is enabled, a boost from moveUp keeps the speed multiplier
 * at 1, and without it the multiplier decays. setImmortal starts a timed red flash that act ends.
 * turn flips direction, and setPosition snaps the player beside a pixel.
 */
package com.tellanix.pixelrain.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.GWorld;
import com.tellanix.pixelrain.MainGame;

public class Player extends PixelImage {

    public enum SIDE {
        NONE,
        LEFT,
        RIGHT
    }

    /**
     * NONE means no horizontal movement until the first turn sets a direction.
     */
    private SIDE side = SIDE.NONE;
    private boolean immortal = false;
    private float immortalTimeout = 0;
    private float playerSpeedMulti = 1;
    private Vector2 tmpVector = new Vector2();

    private boolean block;
    float currentSpeed = 0;
    float moveUp = 0;

    private Action repeatAction;




    public Player() {
        super();
        setDrawable(MainGame.getAssets().getSkin().getDrawable("fan"));
        setColor(new Color(GameConfig.getCurrentSettings().playerColor));
        setSize(32, 32);
        setOrigin(Align.center);
    }



    @Override
    public void setTail(ParticleEffectPool.PooledEffect tail) {
        super.setTail(tail);

        ParticleEmitter emitter = tail.getEmitters().first();
        // The tail is aimed at 265–275 degrees, around straight down, and emits up to 20.
        emitter.getAngle().setLow(265, 275);
        emitter.getEmission().setHigh(20);

    }

    public void setImmortal() {
        immortal = true;
        immortalTimeout = GameConfig.playerImmortalTimeout;
        // Any earlier flash action is removed first so repeated calls don't stack; the timeout
        // restarts.
        getActions().removeValue(repeatAction, true);

        // A count of -1 repeats forever, switching every 0.5 s between red and the player colour
        // until act removes it.
        repeatAction = Actions.repeat(-1, Actions.sequence(Actions.color(Color.valueOf("EA2027ff"), 0.5f),
                Actions.color(new Color(GameConfig.getCurrentSettings().playerColor), 0.5f)));
        addAction(repeatAction);
    }


    public void setPosition(Pixel p) {
        float x;
        // Facing right places the player against the pixel's left edge; otherwise against its
        // right edge. Only x changes.
        if (side == SIDE.RIGHT)
            x = p.getX() - getWidth();
        else
            x = p.getX() + p.getWidth();

        setX(x);

    }


    public void moveUp() {
        moveUp = 400;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }


    public boolean isImmortal() {
        return immortal;
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        if (isActive()) {
            // steering
            calculateSteering(delta);
        }
        // player rotation effect

        rotateBy(360 * delta * playerSpeedMulti);

        // immortal effect
        if (immortal) {
            // When the timeout runs out, the flash is removed and the plain player colour is
            // restored.
            immortalTimeout -= delta;

            if (immortalTimeout <= 0) {
                immortal = false;
                getActions().removeValue(repeatAction, true);
                setColor(new Color(GameConfig.getCurrentSettings().playerColor));
            }
        }

        if (tail != null) {

            // The tail follows the player's centre plus the tmpVector offset.
            tail.setPosition(getX(Align.center) + tmpVector.x, getY(Align.center) + tmpVector.y);
            tail.update(delta);
        }
    }


    public void calculateSteering(float delta) {

        // While blocked, steering and the multiplier decay both stop, but rotation and immortality
        // still run.
        if (!block) {
            if (side != SIDE.NONE) {
                // The acceleration is positive when facing right and negative when facing left.
                float s = GameConfig.playerAcceleration * delta;  // acceleration
                if (side != SIDE.RIGHT)
                    s = -s;

                // The cap combines base speed, multiplier and speed bonus, e.g. 500 * 0.5 * 1.2 =
                // 300; currentSpeed is clamped to ±cap.
                float maxSpeed = GameConfig.playerSpeed * playerSpeedMulti * GWorld.getInstance().getGameStats().speedBonus;

                currentSpeed = MathUtils.clamp(currentSpeed + s, -maxSpeed, maxSpeed);
                setX(getX() + currentSpeed * delta);
            }

            // player fall down
            if (GameConfig.isPlayerFallDown) {
                // While boost remains, the multiplier snaps back to 1 and the boost drains at
                // playerFallDown per second, stopping at 0.
                if (moveUp > 0) {
                    playerSpeedMulti = 1;

                    float s = GameConfig.playerFallDown * delta; // fall down speed

                    moveUp -= s;

                    if (moveUp < 0) {
                        moveUp = 0;
                    }

                }
                else {

                    // Without boost, the multiplier drops 0.1 per second to a floor of 0.5, which
                    // takes 5 seconds from 1.
                    playerSpeedMulti -= 0.1 * delta;

                    if (playerSpeedMulti < 0.5) {
                        playerSpeedMulti = 0.5f;
                    }

                }
            }
        }
    }


    public void turn() {
        // The first turn from NONE gives RIGHT. Resetting the speed makes the new direction
        // accelerate from zero.
        side = (side == SIDE.RIGHT ? SIDE.LEFT : SIDE.RIGHT);
        currentSpeed = 0;
    }
}
