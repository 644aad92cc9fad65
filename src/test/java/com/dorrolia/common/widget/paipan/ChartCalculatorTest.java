/*
 * Checks ChartCalculator.calculate at its boundaries. The year and month pillars switch at the 立春
 * and 惊蛰 solar terms, and the day pillar switches at 23:00, the start of the 子 hour. pillars()
 * pairs each stem from row 0 with its branch from row 1, so the substrings pick out single
 * pillars.
 */
package com.dorrolia.common.widget.paipan;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartCalculatorTest {

    /** year, month, day and hour pillars, e.g. "己巳 庚午 癸卯 甲寅" */
    static String pillars(int year, int month, int day, int hour) {
        // Row 0 holds the four stems and row 1 the four branches, in year, month, day, hour order.
        List<List<String>> rows = ChartCalculator.calculate(year, month, day, hour);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            s.append(i == 0 ? "" : " ").append(rows.get(0).get(i)).append(rows.get(1).get(i));
        }
        return s.toString();
    }

    @Test
    public void yearAndMonthTurnAtTheSolarTerms() {
        // 立春 2024: Feb 4 16:27 (UTC+8); 惊蛰 2024: Mar 5 10:23
        assertEquals("癸卯 乙丑", pillars(2024, 2, 4, 15).substring(0, 5));
        // The year and month change together within one day, between hour 15 and hour 17, on
        // either side of 16:27.
        assertEquals("甲辰 丙寅", pillars(2024, 2, 4, 17).substring(0, 5));
        // The hour is a whole number, so 10 counts as before 10:23 and the month is still 丙寅,
        // while 12 is past it.
        assertEquals("丙寅", pillars(2024, 3, 5, 10).substring(3, 5));
        assertEquals("丁卯", pillars(2024, 3, 5, 12).substring(3, 5));
    }

    @Test
    public void theDayTurnsAtTheZiHour() {
        // 23:00 on 2023-12-31 is the 子 hour of 2024-01-01, a 甲子 day
        assertEquals("甲子 甲子", pillars(2023, 12, 31, 23).substring(6));
        // At 22:00 the day is still the 癸亥 of 2023-12-31, and the hour pillar is 癸亥 as well.
        assertEquals("癸亥 癸亥", pillars(2023, 12, 31, 22).substring(6));
    }
}
