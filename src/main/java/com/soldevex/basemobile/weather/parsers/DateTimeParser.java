package com.soldevex.basemobile.weather.parsers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeParser {
    /**
     * Reads a local date-time such as 2026-12-17T18:00:00 in the default time zone. Text of
     * another form gives null.
     */
    public static Date parse(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
