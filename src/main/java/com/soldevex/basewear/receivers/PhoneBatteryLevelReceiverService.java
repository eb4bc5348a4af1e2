/*
 * Runs as a Wearable listener service. Each incoming message makes sure a GoogleApiClient exists
 * and is connected, and a message on the battery path is copied into a data item. The client lives
 * as long as the service instance and is disconnected in onDestroy.
 */
package com.soldevex.basewear.receivers;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.soldevex.base.consts.RequireConsts;

/**
 * Republishes the phone's battery message as a data item at the same path, where the watch face
 * reads the phone's battery level.
 */
public class PhoneBatteryLevelReceiverService extends WearableListenerService {

    /**
     * Tag for this service's debug log lines.
     */
    private final String TAG = PhoneBatteryLevelReceiverService.class.getSimpleName();

    private GoogleApiClient googleApiClient;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client stays null if no message ever arrived, and disconnecting is skipped if it is
        // not connected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // Built on the first message and reused for every later one.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(PhoneBatteryLevelReceiverService.this)
                    .addApi(Wearable.API)
                    .build();
        }
        if (!googleApiClient.isConnected()) {
            // Connects again if the client has dropped since the last message.
            googleApiClient.connect();
        }

        String path = messageEvent.getPath();
        // Messages on other paths stop here, after the client setup.
        if (path.equals(RequireConsts.PATH_BATTERY_INFO)) {
            DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);
            // Without the level key, the data item is still written on the path but carries no
            // level.
            if (dataMap.containsKey(RequireConsts.KEY_BATTERY_LEVEL)) {
                putDataMapRequest.getDataMap().putInt(RequireConsts.KEY_BATTERY_LEVEL, dataMap.getInt(RequireConsts.KEY_BATTERY_LEVEL));
            }
            // Blocks until the write finishes; the listener callbacks run off the main thread.
            DataApi.DataItemResult dataItemResult = Wearable.DataApi.putDataItem(googleApiClient,
                    putDataMapRequest.asPutDataRequest()).await();
            // The outcome is only logged; a failed write is not tried again.
            if (dataItemResult.getStatus().isSuccess()) {
                Log.d(TAG, "SendUpdateMessage: Success");
            } else {
                Log.d(TAG, "SendUpdateMessage: Failure");
            }
        }
    }
}
