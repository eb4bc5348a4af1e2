/*
 * Reports the phone's battery percentage to the watch. A message on the battery-request path
 * registers a battery-changed receiver. A flag makes sure repeated requests register it only once,
 * and it stays registered until onDestroy. Each battery broadcast turns level and scale into a
 * whole percent, then starts a background task that sends the value as a DataMap message on the
 * battery-info path.
 */
package com.soldevex.face4watch.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.soldevex.base.connectivity.GoogleApiConnector;
import com.soldevex.base.consts.RequireConsts;

public class PhoneBatteryLevelService extends WearableListenerService {

    //LOG
    private String TAG = PhoneBatteryLevelService.class.getSimpleName();
    private GoogleApiConnector googleApiConnector;
    /**
     * Tracks whether the receiver is registered, so register and unregister each run at most once
     * per registration.
     */
    private boolean hasBeenBatteryBroadcastReceiverRegistered = false;

    private void registerBatteryReceiver() {
        if (!hasBeenBatteryBroadcastReceiverRegistered) {
            Log.d(TAG, "registerBatteryReceiver");
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // battery state right away as well as later changes.
            registerReceiver(batteryBroadcastReceiver, intentFilter);
            hasBeenBatteryBroadcastReceiverRegistered = true;
        }
    }

    private void unregisterBatteryReceiver() {
        if (hasBeenBatteryBroadcastReceiverRegistered) {
            Log.d(TAG, "unregisterBatteryReceiver");
            unregisterReceiver(batteryBroadcastReceiver);
            hasBeenBatteryBroadcastReceiverRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        unregisterBatteryReceiver();
        super.onDestroy();
    }

    final BroadcastReceiver batteryBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Float division followed by truncation: level 45 on scale 50 gives 0.9, which
                // becomes 90. Level 33 on scale 200 gives 16.5, which becomes 16.
                float batteryPct = level / (float) scale;
                int phoneBatteryLevel = (int) (batteryPct * 100);
                startAsyncTask(phoneBatteryLevel);
            }

        }
    };


    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        Log.d(TAG, "MessageReceived: " + messageEvent.getPath());
        if (messageEvent.getPath().equals(RequireConsts.PATH_REQUIRE_BATTERY)) {
            registerBatteryReceiver();
        }

    }


    /**
     * Sends one percent value off the main thread. Exceptions are logged and not retried.
     */
    private class SendBatteryLevelTask extends AsyncTask<Void, Void, Void> {

        private int phoneBatteryLevel;

        public SendBatteryLevelTask(int phoneBatteryLevel) {
            this.phoneBatteryLevel = phoneBatteryLevel;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, "doInBackground battery level = " + phoneBatteryLevel);
            try {
                DataMap config = new DataMap();
                config.putInt(RequireConsts.KEY_BATTERY_LEVEL, phoneBatteryLevel);
                // The task reads the googleApiConnector field at the moment it runs in the
                // background.
                googleApiConnector.sendMessage(RequireConsts.PATH_BATTERY_INFO, config.toByteArray());
            } catch (Exception e) {
                Log.d(TAG, "Task Fail: " + e);
            }
            return null;
        }
    }

    private void startAsyncTask(int phoneBatteryLevel) {
        Log.d(TAG, "startAsyncTask");
        // Every broadcast builds a new connector and client and replaces the field before the send
        // task starts.
        googleApiConnector = new GoogleApiConnector(new GoogleApiClient.Builder(this).addApi(Wearable.API).build());
        new SendBatteryLevelTask(phoneBatteryLevel).execute();
    }
}
