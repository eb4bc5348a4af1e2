/*
 * Plays short vibration patterns, skipping each one when the IVibrationEnabled check says no or
 * the device has no vibrator. hourlyVibrate is meant to be called repeatedly and remembers the
 * hour it last fired, so it buzzes once at minute zero of each hour.
 */
package com.soldevex.basewear.services.vibration;

import android.os.Vibrator;

import com.soldevex.basewear.calendar.CalendarService;

import java.util.Calendar;

public class VibratorService {
    private final Vibrator vibrator;
    private final IVibrationEnabled vibrationEnabled;
    private int lastHourlyVibrationHour;
    /**
     * Android pattern of alternating off and on times in milliseconds: no delay, buzz 200, pause
     * 100, buzz 200; the -1 passed with it plays it once.
     */
    private final long[] hourlyVibration = new long[]{0,200, 100, 200, 0};
    private final long[] connectionSuspendedVibration = new long[]{300};

    public VibratorService(Vibrator vibrator, IVibrationEnabled vibrationEnabled)
    {
        lastHourlyVibrationHour = 0;
        this.vibrator = vibrator;
        this.vibrationEnabled = vibrationEnabled;
    }
    public void connectionSuspendedVibrate()
    {
        if(!vibrationEnabled.isVibrationEnabled()) return;
        if(vibrator.hasVibrator())
        {
            vibrator.vibrate(connectionSuspendedVibration,-1);
        }
    }
    public void hourlyVibrate()
    {
        if(!vibrationEnabled.isVibrationEnabled()) return;
        Calendar currentTime = CalendarService.getCalendar();
        int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
        int min = currentTime.get(Calendar.MINUTE);

        // A second call during the same minute zero finds the hour already recorded and does
        // nothing; the hour is recorded even when there is no vibrator.
        if(min == 0 && lastHourlyVibrationHour != currentHour)
        {
            lastHourlyVibrationHour = currentHour;

            if(vibrator.hasVibrator()) {
                vibrator.vibrate(hourlyVibration,-1);
            }
        }
    }
}
