/*
 * Every incoming wearable message, whatever its path, makes this service push all settings options
 * as ints into one data item at the watch-face config path. The watch can then read the phone's
 * current settings from that item. The GoogleApiClient is built once in onCreate, connected on the
 * first message if it is not already connected, and disconnected and dropped in onDestroy.
 */
package com.soldevex.face4watch.services;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.base.settings.SettingsOption;
import com.soldevex.consts.Consts;

public class ConfigurationService extends WearableListenerService {

    //LOG
    private String TAG = ConfigurationService.class.getSimpleName();

    private GoogleApiClient googleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // The watch's request may start this process, before any screen has set up the settings.
        SettingsHelper.init(getSharedPreferences(Consts.SHARED_PREFERENCES_MOBILE, MODE_PRIVATE));
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        googleApiClient = null;
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        // The client is only built in onCreate, so each message connects it here if it is not
        // already connected.
        if (!googleApiClient.isConnected())
            googleApiClient.connect();

        try {
            PutDataMapRequest putDataMapReq = PutDataMapRequest.create(Consts.WATCH_FACE_CONFIG);
            for (SettingsOption option : SettingsOption.values()) {
                // Each option's key becomes a DataMap key holding that option's current int value.
                putDataMapReq.getDataMap().putInt(option.key, SettingsHelper.get(option));
                System.out.println("SEND: key = " + option.key + ", color = " + SettingsHelper.get(option));
            }
            PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
            Wearable.DataApi.putDataItem(googleApiClient, putDataReq);
        } catch (Exception e) {
            Log.d(TAG, "Task Fail: " + e);
        }
    }
}
