/*
 * Per-run score, shield count and bonus factors, filled in by GWorld.setUp.
 */
package com.tellanix.pixelrain.GameWorld;

public class GameStats {
    public int score = 0;
    public float speedBonus =1f;
    public float pointBonus = 1f;
    public int shield = 0;
}
