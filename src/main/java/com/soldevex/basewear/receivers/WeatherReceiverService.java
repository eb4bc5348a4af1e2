package com.soldevex.basewear.receivers;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * Republishes weather messages from a connected node as a data item at the same path, so readers
 * on this device get it through the Data API.
 */
public class WeatherReceiverService extends WearableListenerService {

    private final String TAG = PhoneBatteryLevelReceiverService.class.getSimpleName();

    private GoogleApiClient googleApiClient;

    /**
     * Disconnects the client only if it was created and is still connected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // The client is built on the first message and reused after that. It is connected for
        // every message, whatever the path.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(WeatherReceiverService.this)
                    .addApi(Wearable.API)
                    .build();
        }
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }

        String path = messageEvent.getPath();
        if (path.equals("/WeatherService/WeatherForecastInfo") || path.equals("/WeatherService/WeatherInfo")) {
            // The payload is a serialized DataMap. Only the keys listed below are copied. A key
            // missing from the payload is left out of the item, not given a default.
            DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
            // The data item path equals the message path, so current weather and forecast are kept
            // in separate items. Each new message replaces the item at its path.
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);
            DataMap config = putDataMapRequest.getDataMap();
            // weather info
            if (path.equals("/WeatherService/WeatherInfo")) {
                // Current-weather keys are read with the same types they are written with here:
                // provider and temperature as int, condition as String, sunrise and sunset as
                // long.
                if (dataMap.containsKey("Weather_forecast_provider")) {
                    int provider = dataMap.getInt("Weather_forecast_provider");
                    config.putInt("Weather_forecast_provider", provider);
                }
                if (dataMap.containsKey("Today_temperature")) {
                    int temperature = dataMap.getInt("Today_temperature");
                    config.putInt("Today_temperature", temperature);
                }
                if (dataMap.containsKey("Today_condition")) {
                    String condition = dataMap.getString("Today_condition");
                    config.putString("Today_condition", condition);
                }
                if (dataMap.containsKey("Today_sunrise")) {
                    long sunrise = dataMap.getLong("Today_sunrise");
                    config.putLong("Today_sunrise", sunrise);
                }
                if (dataMap.containsKey("Today_sunset")) {
                    long sunset = dataMap.getLong("Today_sunset");
                    config.putLong("Today_sunset", sunset);
                }
            }
            // weather forecast info
            if (path.equals("/WeatherService/WeatherForecastInfo")) {
                // The provider is copied into both items, so each item records which provider
                // produced it.
                if (dataMap.containsKey("Weather_forecast_provider")) {
                    int provider = dataMap.getInt("Weather_forecast_provider");
                    config.putInt("Weather_forecast_provider", provider);
                }
                // day 1
                if (dataMap.containsKey("Weather_forecast_day1_date")) {
                    long timestamp = dataMap.getLong("Weather_forecast_day1_date");
                    config.putLong("Weather_forecast_day1_date", timestamp);
                }
                if (dataMap.containsKey("Weather_forecast_day1_condition")) {
                    String condition = dataMap.getString("Weather_forecast_day1_condition");
                    config.putString("Weather_forecast_day1_condition", condition);
                }
                if (dataMap.containsKey("Weather_forecast_day1_day_temperature")) {
                    int temperature = dataMap.getInt("Weather_forecast_day1_day_temperature");
                    config.putInt("Weather_forecast_day1_day_temperature", temperature);
                }
                if (dataMap.containsKey("Weather_forecast_day1_night_temperature")) {
                    int temperature = dataMap.getInt("Weather_forecast_day1_night_temperature");
                    config.putInt("Weather_forecast_day1_night_temperature", temperature);
                }
                // day 2
                if (dataMap.containsKey("Weather_forecast_day2_date")) {
                    long timestamp = dataMap.getLong("Weather_forecast_day2_date");
                    config.putLong("Weather_forecast_day2_date", timestamp);
                }
                if (dataMap.containsKey("Weather_forecast_day2_condition")) {
                    String condition = dataMap.getString("Weather_forecast_day2_condition");
                    config.putString("Weather_forecast_day2_condition", condition);
                }
                if (dataMap.containsKey("Weather_forecast_day2_day_temperature")) {
                    int temperature = dataMap.getInt("Weather_forecast_day2_day_temperature");
                    config.putInt("Weather_forecast_day2_day_temperature", temperature);
                }
                if (dataMap.containsKey("Weather_forecast_day2_night_temperature")) {
                    int temperature = dataMap.getInt("Weather_forecast_day2_night_temperature");
                    config.putInt("Weather_forecast_day2_night_temperature", temperature);
                }
                // day 3
                if (dataMap.containsKey("Weather_forecast_day3_date")) {
                    long timestamp = dataMap.getLong("Weather_forecast_day3_date");
                    config.putLong("Weather_forecast_day3_date", timestamp);
                }
                if (dataMap.containsKey("Weather_forecast_day3_condition")) {
                    String condition = dataMap.getString("Weather_forecast_day3_condition");
                    config.putString("Weather_forecast_day3_condition", condition);
                }
                if (dataMap.containsKey("Weather_forecast_day3_day_temperature")) {
                    int temperature = dataMap.getInt("Weather_forecast_day3_day_temperature");
                    config.putInt("Weather_forecast_day3_day_temperature", temperature);
                }
                if (dataMap.containsKey("Weather_forecast_day3_night_temperature")) {
                    int temperature = dataMap.getInt("Weather_forecast_day3_night_temperature");
                    config.putInt("Weather_forecast_day3_night_temperature", temperature);
                }
                // day 4
                if (dataMap.containsKey("Weather_forecast_day4_date")) {
                    long timestamp = dataMap.getLong("Weather_forecast_day4_date");
                    config.putLong("Weather_forecast_day4_date", timestamp);
                }
                if (dataMap.containsKey("Weather_forecast_day4_condition")) {
                    String condition = dataMap.getString("Weather_forecast_day4_condition");
                    config.putString("Weather_forecast_day4_condition", condition);
                }
                if (dataMap.containsKey("Weather_forecast_day4_day_temperature")) {
                    int temperature = dataMap.getInt("Weather_forecast_day4_day_temperature");
                    config.putInt("Weather_forecast_day4_day_temperature", temperature);
                }
                if (dataMap.containsKey("Weather_forecast_day4_night_temperature")) {
                    int temperature = dataMap.getInt("Weather_forecast_day4_night_temperature");
                    config.putInt("Weather_forecast_day4_night_temperature", temperature);
                }
            }
            // await() blocks until the write finishes. The listener callbacks run off the main
            // thread, so blocking here does not stall the UI. The result is only logged and never
            // retried.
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
