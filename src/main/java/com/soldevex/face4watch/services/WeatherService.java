/*
 * Each wearable message makes this service look up the device location. If a location is found, it
 * starts the weather task that matches the message path: current or forecast, from either the YR
 * or the OWM task classes, each given latitude and longitude. A null location, or a path matching
 * none of the four constants, starts no task. A new Localizer and GoogleApiClient are built for
 * every message and handed to the chosen task.
 */
package com.soldevex.face4watch.services;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.soldevex.base.consts.WeatherConsts;
import com.soldevex.basemobile.locations.Localizer;
import com.soldevex.basemobile.weather.openweathermap.GetCurrentWeatherTaskOWM;
import com.soldevex.basemobile.weather.openweathermap.GetForecastWeatherTaskOWM;
import com.soldevex.basemobile.weather.yr.GetCurrentWeatherTaskYR;
import com.soldevex.basemobile.weather.yr.GetForecastWeatherTaskYR;
import com.soldevex.consts.Consts;

public class WeatherService extends WearableListenerService {

    private Localizer localizer;
    private GoogleApiClient googleApiClient;

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        localizer = new Localizer(this);
        // The client is only built here, not connected, and is passed to whichever task is
        // started.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();

        Location location = localizer.getLocation();

        // Without a location no request is made, and the watch gets no reply to its message.
        if (location != null) {
            if (messageEvent.getPath().equals(WeatherConsts.PATH_REQUIRE_WEATHER_YR)) {
                new GetCurrentWeatherTaskYR(this, googleApiClient).execute(location.getLatitude(), location.getLongitude());
            }

            if (messageEvent.getPath().equals(WeatherConsts.PATH_REQUIRE_WEATHER_FORECAST_YR)) {
                new GetForecastWeatherTaskYR(this, googleApiClient).execute(location.getLatitude(), location.getLongitude());
            }

            if (messageEvent.getPath().equals(WeatherConsts.PATH_REQUIRE_WEATHER_OWM)) {
                // The OWM tasks take an API key but no context, while the YR tasks take this
                // service as their context.
                new GetCurrentWeatherTaskOWM(googleApiClient, Consts.OPENWEATHERMAP_API_KEY)
                    .execute(location.getLatitude(), location.getLongitude());
            }

            if (messageEvent.getPath().equals(WeatherConsts.PATH_REQUIRE_WEATHER_FORECAST_OWM)) {
                new GetForecastWeatherTaskOWM(googleApiClient, Consts.OPENWEATHERMAP_API_KEY)
                    .execute(location.getLatitude(), location.getLongitude());
            }

        }
    }
}
