/*
 * Background task that fetches current OpenWeatherMap conditions for a position and forwards them
 * to WeatherApi. Run it with latitude as the first parameter and longitude as the second. With
 * fewer than two parameters it does nothing. The config and client builder are made once in the
 * constructor, and the client is built inside doInBackground. Only a successful callback sends a
 * message. Library error and connection callbacks have empty bodies, so nothing is sent on
 * failure.
 */
package com.soldevex.basemobile.weather.openweathermap;

import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.soldevex.base.weather.WeatherProvider;
import com.soldevex.basemobile.weather.WeatherApi;
import com.soldevex.basemobile.weather.base.CurrentWeatherResult;
import com.soldevex.basemobile.weather.base.SunResult;
import com.survivingwithandroid.weather.lib.StandardHttpClient;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.exception.WeatherProviderInstantiationException;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import java.util.Date;

public class GetCurrentWeatherTaskOWM extends AsyncTask<Double, Void, Void> {
    private String TAG = GetCurrentWeatherTaskOWM.class.getSimpleName();
    private final WeatherApi weatherApi;
    private final WeatherConfig weatherConfig;
    private final WeatherClient.ClientBuilder weatherClientBuilder;

    public GetCurrentWeatherTaskOWM(GoogleApiClient googleApiClient, String apiKey) {
        this.weatherApi = new WeatherApi(googleApiClient);

        weatherConfig = new WeatherConfig();
        weatherConfig.ApiKey = apiKey;
        weatherConfig.unitSystem = WeatherConfig.UNIT_SYSTEM.M; // Metric

        weatherClientBuilder = new WeatherClient.ClientBuilder();
    }

    @Override
    protected Void doInBackground(Double... params) {
        if (params.length >= 2) {
            double latitude = params[0];
            double longitude = params[1];

            try {
                // The provider, HTTP client class and config are all set on the shared builder
                // before build.
                WeatherClient weatherClient = weatherClientBuilder.provider(new OpenweathermapProviderType()).httpClient(StandardHttpClient.class).config(weatherConfig).build();

                // The request is built with longitude first, then latitude, the reverse of the
                // parameter order.
                weatherClient.getCurrentCondition(new WeatherRequest(longitude, latitude), new WeatherClient.WeatherEventListener() {
                    @Override
                    public void onWeatherRetrieved(CurrentWeather result) {
                        CurrentWeatherResult currentWeatherResult = new CurrentWeatherResult(WeatherProvider.OpenWeatherMap);
                        // The numeric weather id is turned into a string because the converter
                        // branches on its characters.
                        currentWeatherResult.setCondition(OWMConditionConverter.Convert(Integer.toString(result.weather.currentCondition.getWeatherId())));
                        // Math.round on a float gives an int, so 21.5 becomes 22 and -0.5 becomes
                        // 0.
                        currentWeatherResult.setTemperature(Math.round(result.weather.temperature.getTemp()));

                        SunResult sunResult = new SunResult();
                        // Sunrise arrives in seconds. Multiplying by 1000L keeps the arithmetic in
                        // long, since 1,700,000,000 times 1000 would overflow an int.
                        sunResult.setRise(new Date(result.weather.location.getSunrise() * 1000L));
                        sunResult.setSet(new Date(result.weather.location.getSunset() * 1000L));

                        weatherApi.sendCurrentWeather(currentWeatherResult, sunResult);
                    }

                    // Errors are swallowed without a send, so the watch keeps its last data.
                    @Override
                    public void onWeatherError(WeatherLibException wle) {
                    }

                    @Override
                    public void onConnectionError(Throwable t) {
                    }
                });

            } catch (WeatherProviderInstantiationException | NullPointerException e) {
                // A failed provider setup or a null along the way is only printed, and the task
                // still completes normally.
                e.printStackTrace();
            }
        }
        return null;
    }
}
