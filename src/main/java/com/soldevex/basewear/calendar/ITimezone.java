package com.soldevex.basewear.calendar;

import java.util.TimeZone;

/**
 * The time zone the face shows its time in.
 */
public interface ITimezone {
    TimeZone getTimezone();

    void setTimezone(TimeZone timezone);
}
