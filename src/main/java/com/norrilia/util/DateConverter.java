package com.norrilia.util;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/**
 * Room converter for Date fields. A date is stored in its TEXT column as the milliseconds since the
 * epoch written out as a string, so it reads back as exactly the same date; null stays null.
 */
public class DateConverter {

    @TypeConverter
    public static String dateToTimestamp(Date date) {
        return date == null ? null : String.valueOf(date.getTime());
    }

    @TypeConverter
    public static Date fromTimestamp(String value) {
        return value == null ? null : new Date(Long.parseLong(value));
    }
}
