/*
 * Listens for the battery broadcast through BroadcastHandler and turns the reported level and
 * scale into a whole percentage for an IBatteryChanged callback.
 */
package com.soldevex.basewear.broadcasts;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reports the watch's battery percentage. The broadcast is sticky, so registering reports the
 * current level at once.
 */
public class BatteryBroadcastHandler extends BroadcastHandler {
    private final IBatteryChanged batteryChanged;

    public BatteryBroadcastHandler(Context context, IBatteryChanged batteryChanged) {
        super(context, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.batteryChanged = batteryChanged;
    }

    @Override
    protected void onReceive(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing extra reads as -1 and a scale of 0 would divide by zero, so such broadcasts
        // are dropped.
        if (level >= 0 && scale > 0) {
            // Multiplying before dividing keeps integer precision: level 37 of scale 50 gives 3700
            // / 50 = 74.
            batteryChanged.changed(level * 100 / scale);
        }
    }

    public interface IBatteryChanged {
        void changed(int newBatteryLevel);
    }
}
