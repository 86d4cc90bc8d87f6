/*
 * Moves a camera around a given point with smoothed random noise while a shake is active. The
 * constructor fills a table of random values in [-1, 1]; each update advances a timer that wraps
 * every duration seconds, blends neighbouring table entries picked from it, and offsets the
 * camera. shake sets the remaining time, and update must run every frame to count it down.
 */
package com.tellanix.pixelrain.util;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Shake {
    Random rand = new Random();

    // internal timer used to keep track of the current shake time
    float internalTimer = 0.0f;
    float shakeDuration = 0.0f;
    int duration = 5;
    int frequency = 35;

    float amplitude = 20f;
    boolean falloff = true;

    Vector2 tmp = new Vector2();

    /**
     * 5 * 35 = 175 samples, one per 1/35 s over a 5 s loop; this relies on duration and frequency
     * being initialized above it.
     */
    int sampleCount = duration * frequency;
    float[] samples = new float[sampleCount];

    public Shake(){
        for(int i = 0; i < sampleCount; i++) {
            samples[i] = rand.nextFloat() * 2 - 1;
        }
    }

    /**
     * Reuses tmp so per-frame calls allocate nothing.
     */
    public void update(float delta, Camera camera, float x, float y){
        tmp.set(x,y);
        update(delta, camera, tmp);
    }

    public void update(float delta, Camera camera, Vector2 pos){
        internalTimer += delta;
        if(internalTimer > duration){
            internalTimer -= duration;
        }

        if(shakeDuration > 0){
            shakeDuration -= delta;

            float t = internalTimer * frequency;   //interpolated
            // For example, a timer of 1.02 gives t = 35.7, indices 35, 36 and 37, and a blend of
            // 0.7.
            int s1 = (int)t % sampleCount;
            int s2 = (int)(t + 1) % sampleCount;
            int s3 = (int)(t + 2) % sampleCount;

            float blend = t - (int)t;

            float noiseX = samples[s1] * (1 - blend) + samples[s2] * blend;
            // Y reads the pair shifted by one entry so the two axes do not move identically.
            float noiseY = samples[s2] * (1 - blend) + samples[s3] * blend;

            // With falloff the offset is scaled by the remaining time capped at 1, so the last
            // second fades out linearly: 0.5 s left gives at most 10 units.
            camera.position.x = pos.x + noiseX * amplitude * (falloff ? Math.min(shakeDuration,1f) : 1f);
            camera.position.y = pos.y + noiseY * amplitude * (falloff ? Math.min(shakeDuration,1f) : 1f);

            camera.update();
        }
    }

    public void shake(float duration){
        this.shakeDuration = duration;
    }
}
