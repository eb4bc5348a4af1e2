/*
 * Relays weather data that arrives as Wearable messages into the Wearable data layer, where it is
 * kept as data items. When a message comes in on the current-weather or forecast path, its payload
 * is parsed as a DataMap. The recognised keys are copied one by one into a new PutDataMapRequest
 * on the same path, and the request is written with a blocking putDataItem call. The
 * GoogleApiClient is built lazily on the first message, reused for later ones and disconnected
 * when the service is destroyed.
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
import com.soldevex.base.consts.WeatherConsts;

public class WeatherReceiverService extends WearableListenerService {

    /**
     * Tag for the success and failure log lines written after each put.
     */
    private final String TAG = PhoneBatteryLevelReceiverService.class.getSimpleName();

    /**
     * Stays null until the first message arrives, then lives as long as the service, which is why
     * onDestroy checks for null before disconnecting.
     */
    private GoogleApiClient googleApiClient;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a client that was built and is still connected is disconnected; if no message ever
        // arrived, there is nothing to release.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // Built lazily with only the Wearable API, so a service that never receives a message
        // never creates a client.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(WeatherReceiverService.this)
                    .addApi(Wearable.API)
                    .build();
        }
        // Reconnects a client that was disconnected or never connected; connect() returns without
        // waiting for the connection to finish.
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }

        String path = messageEvent.getPath();
        // Messages on any other path are ignored, although the client has already been created and
        // connected above.
        if (path.equals(WeatherConsts.PATH_WEATHER_FORECAST_INFO) || path.equals(WeatherConsts.PATH_WEATHER_INFO)) {
            // The payload is read as a serialized DataMap, so the sender must have produced it
            // with DataMap.toByteArray or an equivalent encoding.
            DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
            // The data item reuses the message path, so each new current-weather or forecast
            // message replaces the single item stored under that path.
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);
            // config is the map the request carries, so whatever is put into it becomes the data
            // item's content when asPutDataRequest is called below.
            DataMap config = putDataMapRequest.getDataMap();
            // weather info
            if (path.equals(WeatherConsts.PATH_WEATHER_INFO)) {
                // Each key is copied only when it is present, so a missing field is left out of
                // the item instead of being written as a default. The types must match the
                // sender's: int for provider and temperature, String for condition, long for
                // sunrise and sunset.
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_PROVIDER)) {
                    int provider = dataMap.getInt(WeatherConsts.KEY_WEATHER_PROVIDER);
                    config.putInt(WeatherConsts.KEY_WEATHER_PROVIDER, provider);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_CURRENT_WEATHER_TEMPERATURE)) {
                    int temperature = dataMap.getInt(WeatherConsts.KEY_CURRENT_WEATHER_TEMPERATURE);
                    config.putInt(WeatherConsts.KEY_CURRENT_WEATHER_TEMPERATURE, temperature);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_CURRENT_WEATHER_CONDITION)) {
                    String condition = dataMap.getString(WeatherConsts.KEY_CURRENT_WEATHER_CONDITION);
                    config.putString(WeatherConsts.KEY_CURRENT_WEATHER_CONDITION, condition);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_CURRENT_WEATHER_SUNRISE)) {
                    long sunrise = dataMap.getLong(WeatherConsts.KEY_CURRENT_WEATHER_SUNRISE);
                    config.putLong(WeatherConsts.KEY_CURRENT_WEATHER_SUNRISE, sunrise);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_CURRENT_WEATHER_SUNSET)) {
                    long sunset = dataMap.getLong(WeatherConsts.KEY_CURRENT_WEATHER_SUNSET);
                    config.putLong(WeatherConsts.KEY_CURRENT_WEATHER_SUNSET, sunset);
                }
            }
            // weather forecast info
            if (path.equals(WeatherConsts.PATH_WEATHER_FORECAST_INFO)) {
                // A forecast carries the provider plus four days, and each day has a long date, a
                // String condition, and int day and night temperatures.
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_PROVIDER)) {
                    int provider = dataMap.getInt(WeatherConsts.KEY_WEATHER_PROVIDER);
                    config.putInt(WeatherConsts.KEY_WEATHER_PROVIDER, provider);
                }
                // day 1
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DATE)) {
                    // Day fields use the same copy-if-present rule: a day whose keys are all
                    // absent leaves no trace in the item, and a partial day keeps only the keys
                    // that arrived.
                    long timestamp = dataMap.getLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DATE);
                    config.putLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DATE, timestamp);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_CONDITION)) {
                    String condition = dataMap.getString(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_CONDITION);
                    config.putString(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_CONDITION, condition);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DAY_TEMPERATURE)) {
                    int temperature = dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DAY_TEMPERATURE);
                    config.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DAY_TEMPERATURE, temperature);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_NIGHT_TEMPERATURE)) {
                    int temperature = dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_NIGHT_TEMPERATURE);
                    config.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_NIGHT_TEMPERATURE, temperature);
                }
                // day 2
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DATE)) {
                    long timestamp = dataMap.getLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DATE);
                    config.putLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DATE, timestamp);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_CONDITION)) {
                    String condition = dataMap.getString(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_CONDITION);
                    config.putString(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_CONDITION, condition);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DAY_TEMPERATURE)) {
                    int temperature = dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DAY_TEMPERATURE);
                    config.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DAY_TEMPERATURE, temperature);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_NIGHT_TEMPERATURE)) {
                    int temperature = dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_NIGHT_TEMPERATURE);
                    config.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_NIGHT_TEMPERATURE, temperature);
                }
                // day 3
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DATE)) {
                    long timestamp = dataMap.getLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DATE);
                    config.putLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DATE, timestamp);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_CONDITION)) {
                    String condition = dataMap.getString(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_CONDITION);
                    config.putString(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_CONDITION, condition);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DAY_TEMPERATURE)) {
                    int temperature = dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DAY_TEMPERATURE);
                    config.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DAY_TEMPERATURE, temperature);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_NIGHT_TEMPERATURE)) {
                    int temperature = dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_NIGHT_TEMPERATURE);
                    config.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_NIGHT_TEMPERATURE, temperature);
                }
                // day 4
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DATE)) {
                    long timestamp = dataMap.getLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DATE);
                    config.putLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DATE, timestamp);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_CONDITION)) {
                    String condition = dataMap.getString(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_CONDITION);
                    config.putString(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_CONDITION, condition);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DAY_TEMPERATURE)) {
                    int temperature = dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DAY_TEMPERATURE);
                    config.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DAY_TEMPERATURE, temperature);
                }
                if (dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_NIGHT_TEMPERATURE)) {
                    int temperature = dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_NIGHT_TEMPERATURE);
                    config.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_NIGHT_TEMPERATURE, temperature);
                }
            }
            // await() blocks the calling thread until the write succeeds or fails; the outcome is
            // only logged, and nothing is retried.
            DataApi.DataItemResult dataItemResult = Wearable.DataApi.putDataItem(googleApiClient,
                    putDataMapRequest.asPutDataRequest()).await();
            if (dataItemResult.getStatus().isSuccess()) {
                Log.d(TAG, "SendUpdateMessage: Success");
            } else {
                Log.d(TAG, "SendUpdateMessage: Failure");
            }
        }
    }
}
