/*
 * Forwards time zone change broadcasts to an ITimezoneChanged callback as TimeZone objects, with
 * BroadcastHandler doing the registration.
 */
package com.soldevex.basewear.broadcasts;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.TimeZone;

public class TimezoneBroadcastHandler extends BroadcastHandler {
    private final ITimezoneChanged timezoneChanged;

    public TimezoneBroadcastHandler(Context context, ITimezoneChanged timezoneChanged) {
        super(context, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
        this.timezoneChanged = timezoneChanged;
    }

    @Override
    protected void onReceive(Intent intent) {
        // An id that TimeZone cannot resolve gives GMT rather than an error.
        timezoneChanged.changed(TimeZone.getTimeZone(intent.getStringExtra(Intent.EXTRA_TIMEZONE)));
    }

    public interface ITimezoneChanged {
        void changed(TimeZone newTimeZone);
    }
}
