package com.soldevex.basewear.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.TimeZone;

public class TimezoneBroadcastHandler {
    private final Context context;
    private final ITimezoneChanged timezoneChanged;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            timezoneChanged.changed(TimeZone.getTimeZone(intent.getStringExtra(Intent.EXTRA_TIMEZONE)));
        }
    };

    public TimezoneBroadcastHandler(Context context, ITimezoneChanged timezoneChanged) {
        this.context = context;
        this.timezoneChanged = timezoneChanged;
    }

    public void register() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    public interface ITimezoneChanged {
        void changed(TimeZone newTimeZone);
    }
}
