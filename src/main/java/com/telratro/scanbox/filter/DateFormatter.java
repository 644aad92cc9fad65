/*
 * Formats a non-null date with a new SimpleDateFormat for the pattern on each call; a null date
 * gives null.
 */
package com.telratro.scanbox.filter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDate(Date date, String pattern) {
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            return formatter.format(date);
        }
        return null;
    }
}
