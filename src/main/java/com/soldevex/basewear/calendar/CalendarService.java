package com.soldevex.basewear.calendar;

import java.util.Calendar;

/**
 * init must run before getCalendar. The zone is read on every call, so a changed zone applies at
 * once.
 */
public class CalendarService {
    private static ITimezone timezone;

    public static void init(ITimezone newTimezone) {
        timezone = newTimezone;
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance(timezone.getTimezone());
    }
}
