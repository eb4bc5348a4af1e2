package com.soldevex.basewear.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reports the watch's battery percentage. The broadcast is sticky, so registering reports the
 * current level at once.
 */
public class BatteryBroadcastHandler {
    private final Context context;
    private final IBatteryChanged batteryChanged;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                batteryChanged.changed(level * 100 / scale);
            }
        }
    };

    public BatteryBroadcastHandler(Context context, IBatteryChanged batteryChanged) {
        this.context = context;
        this.batteryChanged = batteryChanged;
    }

    public void register() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    public interface IBatteryChanged {
        void changed(int newBatteryLevel);
    }
}
