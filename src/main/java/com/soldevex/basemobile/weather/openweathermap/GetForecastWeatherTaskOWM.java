/*
 * Background task that fetches an OpenWeatherMap daily forecast and sends the first four days
 * after today to WeatherApi as one ForecastWeatherResult. Run it with latitude as the first
 * parameter and longitude as the second; with fewer than two parameters it does nothing. Inside
 * the success callback, getToday marks the end of the current local day. The entries up to that
 * point are counted and skipped, and the next four entries fill days 1 to 4. Error and connection
 * callbacks do nothing, so failures send no message.
 */
package com.soldevex.basemobile.weather.openweathermap;

import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.soldevex.base.weather.WeatherProvider;
import com.soldevex.basemobile.weather.WeatherApi;
import com.soldevex.basemobile.weather.base.ForecastWeatherResult;
import com.survivingwithandroid.weather.lib.StandardHttpClient;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.exception.WeatherProviderInstantiationException;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import java.util.Calendar;
import java.util.Date;

public class GetForecastWeatherTaskOWM extends AsyncTask<Double, Void, Void> {
    private String TAG = GetForecastWeatherTaskOWM.class.getSimpleName();
    private final WeatherApi weatherApi;
    private final WeatherConfig weatherConfig;
    private final WeatherClient.ClientBuilder weatherClientBuilder;


    public GetForecastWeatherTaskOWM(GoogleApiClient googleApiClient, String apiKey) {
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
                WeatherClient weatherClient = weatherClientBuilder.provider(new OpenweathermapProviderType()).httpClient(StandardHttpClient.class).config(weatherConfig).build();

                // As in the current-weather task, the request takes longitude before latitude.
                weatherClient.getForecastWeather(new WeatherRequest(longitude, latitude), new WeatherClient.ForecastWeatherEventListener() {
                    @Override
                    public void onWeatherRetrieved(WeatherForecast result) {
                        // Skip the entries that are not after the end of today
                        Date today = getToday();
                        // Counts leading entries whose time is at or before 23:59:59 today and
                        // stops at the first later entry. The result depends on the list being in
                        // time order. For example, entries at today 12:00, tomorrow 12:00 and so
                        // on give counted = 1, so owm1 is tomorrow.
                        int counted = 0;
                        for (DayForecast dayForecast : result.getForecast()) {
                            Date forecastTime = new Date(dayForecast.timestamp * 1000L);
                            // A negative compareTo means end-of-today is before the entry, so this
                            // entry is the first future day.
                            if (today.compareTo(forecastTime) < 0)
                                break;

                            counted++;
                        }

                        ForecastWeatherResult forecastWeatherResult = new ForecastWeatherResult(WeatherProvider.OpenWeatherMap);
                        // owm1 to owm4 are the four entries that follow the counted ones; a null
                        // entry leaves that day unfilled.
                        DayForecast owm1 = result.getForecast(counted);
                        if (owm1 != null) {
                            forecastWeatherResult.getDay(1).setCondition(OWMConditionConverter.Convert(Integer.toString(owm1.weather.currentCondition.getWeatherId())));
                            // The day slot receives the evening temperature and the night slot the
                            // morning one, each rounded to an int. For example, 17.6 becomes 18.
                            forecastWeatherResult.getDay(1).setDayTemperature(Math.round(owm1.forecastTemp.eve));
                            forecastWeatherResult.getDay(1).setNightTemperature(Math.round(owm1.forecastTemp.morning));
                            // The timestamp is in seconds, and the long multiply gives
                            // milliseconds without int overflow.
                            forecastWeatherResult.getDay(1).setDay(new Date(owm1.timestamp * 1000L));
                        }

                        DayForecast owm2 = result.getForecast(counted + 1);
                        if (owm2 != null) {
                            forecastWeatherResult.getDay(2).setCondition(OWMConditionConverter.Convert(Integer.toString(owm2.weather.currentCondition.getWeatherId())));
                            forecastWeatherResult.getDay(2).setDayTemperature(Math.round(owm2.forecastTemp.eve));
                            forecastWeatherResult.getDay(2).setNightTemperature(Math.round(owm2.forecastTemp.morning));
                            forecastWeatherResult.getDay(2).setDay(new Date(owm2.timestamp * 1000L));
                        }

                        DayForecast owm3 = result.getForecast(counted + 2);
                        if (owm3 != null) {
                            forecastWeatherResult.getDay(3).setCondition(OWMConditionConverter.Convert(Integer.toString(owm3.weather.currentCondition.getWeatherId())));
                            forecastWeatherResult.getDay(3).setDayTemperature(Math.round(owm3.forecastTemp.eve));
                            forecastWeatherResult.getDay(3).setNightTemperature(Math.round(owm3.forecastTemp.morning));
                            forecastWeatherResult.getDay(3).setDay(new Date(owm3.timestamp * 1000L));
                        }

                        DayForecast owm4 = result.getForecast(counted + 3);
                        if (owm4 != null) {
                            forecastWeatherResult.getDay(4).setCondition(OWMConditionConverter.Convert(Integer.toString(owm4.weather.currentCondition.getWeatherId())));
                            forecastWeatherResult.getDay(4).setDayTemperature(Math.round(owm4.forecastTemp.eve));
                            forecastWeatherResult.getDay(4).setNightTemperature(Math.round(owm4.forecastTemp.morning));
                            forecastWeatherResult.getDay(4).setDay(new Date(owm4.timestamp * 1000L));
                        }

                        // An unfilled day keeps a null date, and sendForecastWeather calls getTime
                        // on every day it finds.
                        weatherApi.sendForecastWeather(forecastWeatherResult);
                    }

                    @Override
                    public void onWeatherError(WeatherLibException wle) {
                    }

                    @Override
                    public void onConnectionError(Throwable t) {
                    }
                });

            } catch (WeatherProviderInstantiationException | NullPointerException e) {
                // Setup failures and nulls are only printed, and no message is sent.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns today's local date at 23:59:59. Milliseconds are not reset, so a call at
     * 09:15:30.250 yields 23:59:59.250 today.
     */
    private Date getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }
}
