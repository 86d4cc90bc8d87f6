/*
 * Tests the play statistics: a daily streak measured against the "last_day" epoch-day preference,
 * the running total of games, and best and last scores that persist when the game is constructed
 * again.
 */
package com.tellanix.pixelrain.util;

import com.badlogic.gdx.Preferences;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.TestGame;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StatisticTest {

    @Test
    void daysInARowGrowDayByDayStayWithinADayAndStartAnewAfterAGap() {
        TestGame.fresh();
        Statistic statistic = MainGame.getStatistic();
        Preferences preferences = MainGame.getInstance().getPreferences();
        long today = LocalDate.now().toEpochDay();

        statistic.playGame();
        // A second play on the same day raises the game total but leaves the streak at 1.
        statistic.playGame();
        assertEquals(1, statistic.getDailyCount());
        assertEquals(2, statistic.getGames());

        // Moving last_day back to yesterday makes the next play count as a consecutive day, so the
        // streak goes from 1 to 2.
        preferences.putLong("last_day", today - 1);
        statistic.playGame();
        assertEquals(2, statistic.getDailyCount());

        // Two days back leaves a gap, so the streak restarts at 1 while the game total still
        // reaches 4.
        preferences.putLong("last_day", today - 2);
        statistic.playGame();
        assertEquals(1, statistic.getDailyCount());
        assertEquals(4, statistic.getGames());
    }

    @Test
    void theBestScoreOnlyRisesTheLastFollowsEachRunAndBothAreReadBackAfterARestart() {
        TestGame.fresh();
        MainGame.getStatistic().setBestScore(30);
        MainGame.getStatistic().setBestScore(10);
        assertEquals(30, MainGame.getStatistic().getBestScore());
        assertEquals(10, MainGame.getStatistic().lastScore);

        // Constructing another TestGame acts as a restart, and both scores are expected to be read
        // back unchanged.
        new TestGame();
        assertEquals(30, MainGame.getStatistic().getBestScore());
        assertEquals(10, MainGame.getStatistic().lastScore);
    }
}
