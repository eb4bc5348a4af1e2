/*
 * Sends settings values to a wearable as one data item at the configured path, through a shared
 * GoogleApiConnector. init must run first. It creates the connector and sender only when one of
 * them is missing, so a later path or client is ignored. Each send builds a data map from each key
 * to its stored integer and hands it to the connector; disconnect closes that connector.
 */
package com.soldevex.basemobile.settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.soldevex.base.connectivity.GoogleApiConnector;
import com.soldevex.base.settings.ISettingsOption;
import com.soldevex.base.settings.SettingsHelper;

public class SettingsSender {
    private final String path;

    public SettingsSender(final String path){
        this.path = path;
    }

    @SuppressWarnings("unused")
    public static void sendOptionsToWear(final ISettingsOption[] parameterKeys){
        GlobalSettingsSenderLoader.sender.sendAllToWear(parameterKeys);
    }

    @SuppressWarnings("unused")
    public static void sendOptionsToWear(final ISettingsOption parameterKey){
        GlobalSettingsSenderLoader.sender.sendSingleToWear(parameterKey);
    }

    public static void disconnect(){
        GlobalSettingsSenderLoader.connector.disconnect();
    }

    private void sendAllToWear(final ISettingsOption[] parameterKeys) {
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(path);
        // All options go into one request, so they are sent together; a key put twice keeps the
        // last value.
        for (ISettingsOption option : parameterKeys)
            putDataMapReq.getDataMap().putInt(option.getKey(), SettingsHelper.get(option));
        GlobalSettingsSenderLoader.connector.sendDataItems(putDataMapReq.asPutDataRequest());
    }

    private void sendSingleToWear(final ISettingsOption parameterKey) {
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(path);
        // Uses the same path as the bulk send, with just this one key in the map.
        putDataMapReq.getDataMap().putInt(parameterKey.getKey(), SettingsHelper.get(parameterKey));
        GlobalSettingsSenderLoader.connector.sendDataItems(putDataMapReq.asPutDataRequest());
    }

    private static class GlobalSettingsSenderLoader {
        private static GoogleApiConnector connector = null;
        private static SettingsSender sender = null;
    }

    public static void init(final String path, final GoogleApiClient googleApiClient) {
        if (GlobalSettingsSenderLoader.connector == null || GlobalSettingsSenderLoader.sender == null) {
            GlobalSettingsSenderLoader.connector = new GoogleApiConnector(googleApiClient);
            GlobalSettingsSenderLoader.sender = new SettingsSender(path);
        }
    }
}
