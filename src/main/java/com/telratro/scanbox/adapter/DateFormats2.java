package com.telratro.scanbox.adapter;

import java.text.SimpleDateFormat;

/**
 * Holds one shared formatter; SimpleDateFormat keeps state while formatting, so concurrent use
 * from several threads is not supported.
 */
public final class DateFormats2 {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }
}
