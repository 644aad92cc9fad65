package com.telratro.scanbox.layer.data.db;

import androidx.room.TypeConverter;

import java.sql.Date;

/**
 * Room type converter that stores a Date as epoch milliseconds; null maps to null both ways.
 */
public class DateConverter {
    @TypeConverter
    public Date fromMillis(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    @TypeConverter
    public Long toMillis(Date date) {
        return date == null ? null : date.getTime();
    }
}
