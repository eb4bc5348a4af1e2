/*
 * Helpers for the 12-hour clock on 0–23 hours: 0 and 12 both show as 12, and 13 shows as 1.
 */
package com.soldevex.basewear.times;

public class TimeHelper {
    public static boolean IsPmHour(int hour) {
        return !IsAmHour(hour);
    }
    public static int GetAmPmHour(int hour) {
        return hour % 12 == 0 ? 12 : hour % 12;
    }

    public static boolean IsAmHour(int hour) {
        return hour < 12;
    }
}
