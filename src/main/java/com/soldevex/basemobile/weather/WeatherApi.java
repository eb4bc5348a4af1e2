/*
 * Packs weather results into Wearable DataMaps and sends their serialized bytes through
 * GoogleApiConnector. Current conditions go on PATH_WEATHER_INFO and the four-day forecast goes on
 * PATH_WEATHER_FORECAST_INFO. Both messages carry the provider's numeric value under the same
 * provider key. Each date is sent as epoch milliseconds taken from Date.getTime.
 */
package com.soldevex.basemobile.weather;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.soldevex.base.connectivity.GoogleApiConnector;
import com.soldevex.base.consts.WeatherConsts;
import com.soldevex.basemobile.weather.base.CurrentWeatherResult;
import com.soldevex.basemobile.weather.base.ForecastWeatherDayResult;
import com.soldevex.basemobile.weather.base.ForecastWeatherResult;
import com.soldevex.basemobile.weather.base.SunResult;

public class WeatherApi {
    private final GoogleApiConnector googleApiConnector;

    public WeatherApi(GoogleApiClient googleApiClient) {
        this.googleApiConnector = new GoogleApiConnector(googleApiClient);
    }

    /**
     * Requires weather, sun and both of sun's dates to be non-null. Any null throws before the
     * message is sent, so nothing partial goes out.
     */
    public void sendCurrentWeather(CurrentWeatherResult weather, SunResult sun) {
        DataMap currentWeather = new DataMap();
        currentWeather.putInt(WeatherConsts.KEY_WEATHER_PROVIDER, weather.getProvider().getValue());

        currentWeather.putInt(WeatherConsts.KEY_CURRENT_WEATHER_TEMPERATURE, weather.getTemperature());
        currentWeather.putString(WeatherConsts.KEY_CURRENT_WEATHER_CONDITION, weather.getCondition());

        currentWeather.putLong(WeatherConsts.KEY_CURRENT_WEATHER_SUNSET, sun.getSet().getTime());
        currentWeather.putLong(WeatherConsts.KEY_CURRENT_WEATHER_SUNRISE, sun.getRise().getTime());
        // The map is serialized only after every key is put, so each message is a complete
        // snapshot.
        googleApiConnector.sendMessage(WeatherConsts.PATH_WEATHER_INFO, currentWeather.toByteArray());
    }

    /**
     * Looks up forecast days 1 to 4 by number and writes each present day under its own numbered
     * keys. A day that is present must have its date set, because getDay().getTime() is called on
     * it.
     */
    public void sendForecastWeather(ForecastWeatherResult forecast) {
        DataMap forecastWeather = new DataMap();
        forecastWeather.putInt(WeatherConsts.KEY_WEATHER_PROVIDER, forecast.getProvider().getValue());

        ForecastWeatherDayResult day1 = forecast.getDay(1);
        // A null day leaves its four keys absent from the map rather than filling them with
        // defaults. ForecastWeatherResult never returns null for 1 to 4, so this applies only to
        // other holders.
        if (day1 != null) {
            forecastWeather.putString(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_CONDITION, day1.getCondition());
            forecastWeather.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DAY_TEMPERATURE, day1.getDayTemperature());
            forecastWeather.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_NIGHT_TEMPERATURE, day1.getNightTemperature());
            forecastWeather.putLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DATE, day1.getDay().getTime());
        }

        ForecastWeatherDayResult day2 = forecast.getDay(2);
        if (day2 != null) {
            forecastWeather.putString(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_CONDITION, day2.getCondition());
            forecastWeather.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DAY_TEMPERATURE, day2.getDayTemperature());
            forecastWeather.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_NIGHT_TEMPERATURE, day2.getNightTemperature());
            forecastWeather.putLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DATE, day2.getDay().getTime());
        }

        ForecastWeatherDayResult day3 = forecast.getDay(3);
        if (day3 != null) {
            forecastWeather.putString(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_CONDITION, day3.getCondition());
            forecastWeather.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DAY_TEMPERATURE, day3.getDayTemperature());
            forecastWeather.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_NIGHT_TEMPERATURE, day3.getNightTemperature());
            forecastWeather.putLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DATE, day3.getDay().getTime());
        }

        ForecastWeatherDayResult day4 = forecast.getDay(4);
        if (day4 != null) {
            forecastWeather.putString(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_CONDITION, day4.getCondition());
            forecastWeather.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DAY_TEMPERATURE, day4.getDayTemperature());
            forecastWeather.putInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_NIGHT_TEMPERATURE, day4.getNightTemperature());
            forecastWeather.putLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DATE, day4.getDay().getTime());
        }
        // One message carries all days, so a single send delivers the whole forecast.
        googleApiConnector.sendMessage(WeatherConsts.PATH_WEATHER_FORECAST_INFO, forecastWeather.toByteArray());
    }
}
