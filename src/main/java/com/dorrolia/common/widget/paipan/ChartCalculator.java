package com.dorrolia.common.widget.paipan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: 四柱排盘 (BaZi): the stem and branch of the year, month, day and hour pillars.
 * The time is China Standard Time (UTC+8). The year begins at 立春 and each month at its 节
 * (立春, 惊蛰, 清明, ...), found from the sun's apparent longitude (Meeus' low-accuracy formula, good
 * to about a quarter of an hour); the day begins at 子初 (23:00).
 */
public class ChartCalculator {

    static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * @return two rows, one column per pillar (year, month, day, hour): the stems (天干) and the
     * branches (地支)
     */
    public static List<List<String>> calculate(int year, int month, int day, int hour) {
        long dayNumber = julianDayNumber(year, month, day);
        // 月令: 0 is the 寅 month, which starts at 立春 (solar longitude 315°)
        double jd = dayNumber - 0.5 + (hour - 8) / 24.0;
        // The +360 keeps the remainder non-negative. 315° gives 0 (寅), 345° gives 1, and 285°
        // gives 11 (丑).
        int monthIndex = (int) (((sunLongitude(jd) - 315 + 360) % 360) / 30);
        // January and February before 立春 still belong to the previous year
        int solarYear = month <= 2 && monthIndex >= 10 ? year - 1 : year;
        // Year 4 is 甲子 (0), so 1984 gives 0 as well.
        int yearCycle = floorMod(solarYear - 4, 60);
        // 五虎遁: the 寅 month's stem follows from the year's stem
        int monthStem = (yearCycle % 10 * 2 + 2 + monthIndex) % 10;
        int monthBranch = (monthIndex + 2) % 12;
        // 子时 from 23:00 belongs to the next day; 2000-01-01 (JDN 2451545) is 戊午 (54)
        int dayCycle = (int) floorMod(dayNumber + (hour >= 23 ? 1 : 0) + 49, 60);
        // 23 and 0 give 子 (0), 1 and 2 give 丑 (1), 3 gives 寅 (2).
        int hourBranch = (hour + 1) / 2 % 12;
        // 五鼠遁: the 子 hour's stem follows from the day's stem
        int hourStem = (dayCycle % 10 * 2 + hourBranch) % 10;

        List<List<String>> rows = new ArrayList<>();
        // 60 is a common multiple of 10 and 12, so one cycle index yields both the stem and the
        // branch.
        rows.add(Arrays.asList(STEMS[yearCycle % 10], STEMS[monthStem], STEMS[dayCycle % 10], STEMS[hourStem]));
        rows.add(Arrays.asList(BRANCHES[yearCycle % 12], BRANCHES[monthBranch], BRANCHES[dayCycle % 12],
                BRANCHES[hourBranch]));
        return rows;
    }

    /** Julian day number of a Gregorian date (the day that begins at noon of that date) */
    static long julianDayNumber(int year, int month, int day) {
        // January and February count as months 11 and 12 of the previous year, so the leap day
        // ends the counted year. For example, 2000-01-01 gives 2451545.
        int a = (14 - month) / 12;
        long y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /** the sun's apparent ecliptic longitude in degrees, 0..360, at Julian date jd */
    static double sunLongitude(double jd) {
        // Julian centuries since 2000-01-01 12:00 TT.
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        // The two extra terms turn the true longitude into the apparent longitude (nutation and
        // aberration).
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        // Java's % keeps the sign of the dividend, hence +360 and a second %.
        return ((lambda % 360) + 360) % 360;
    }

    private static int floorMod(long x, int n) {
        // This gives a result in 0..n-1 for negative x too; n must be positive.
        return (int) (((x % n) + n) % n);
    }
}
