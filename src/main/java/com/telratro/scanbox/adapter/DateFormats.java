/*
 * Provides one shared formatter for timestamps as year-month-day with 24-hour time to seconds.
 */
package com.telratro.scanbox.adapter;

import java.text.SimpleDateFormat;

public final class DateFormats {

    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static final SimpleDateFormat getDateTimeFormat() {
        return dateTimeFormat;
    }
}
