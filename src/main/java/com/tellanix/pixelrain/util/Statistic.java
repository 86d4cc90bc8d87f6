package com.tellanix.pixelrain.util;

import com.badlogic.gdx.Preferences;

import java.time.LocalDate;

/**
 * Cash, scores, games played and days played in a row, all kept in the preferences.
 */
public class Statistic {

    private final Preferences preferences;
    public int lastScore;

    public Statistic(Preferences preferences) {
        this.preferences = preferences;
        lastScore = preferences.getInteger("last_score", 0);
    }

    public int getCash() {
        return preferences.getInteger("cash", 0);
    }

    public void setCash(int cash) {
        preferences.putInteger("cash", cash);
        preferences.flush();
    }

    public int getBestScore() {
        return preferences.getInteger("best_score", 0);
    }

    public void setBestScore(int score) {
        lastScore = score;
        preferences.putInteger("last_score", score);
        if (score > getBestScore()) {
            preferences.putInteger("best_score", score);
        }
        preferences.flush();
    }

    public int getGames() {
        return preferences.getInteger("games", 0);
    }

    public int getDailyCount() {
        return preferences.getInteger("daily_count", 0);
    }

    /**
     * Counts a game; the first game of a day extends the days in a row when the last one was
     * played yesterday, and starts them anew otherwise.
     */
    public void playGame() {
        long today = LocalDate.now().toEpochDay();
        long lastDay = preferences.getLong("last_day", Long.MIN_VALUE);
        if (lastDay != today) {
            preferences.putInteger("daily_count", lastDay == today - 1 ? getDailyCount() + 1 : 1);
            preferences.putLong("last_day", today);
        }
        preferences.putInteger("games", getGames() + 1);
        preferences.flush();
    }
}
