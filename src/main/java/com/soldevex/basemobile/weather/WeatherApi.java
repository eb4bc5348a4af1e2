package com.soldevex.basemobile.weather;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.soldevex.base.connectivity.GoogleApiConnector;
import com.soldevex.basemobile.weather.base.CurrentWeatherResult;
import com.soldevex.basemobile.weather.base.ForecastWeatherDayResult;
import com.soldevex.basemobile.weather.base.ForecastWeatherResult;
import com.soldevex.basemobile.weather.base.SunResult;

/**
 * Packs weather results into DataMaps and sends them as messages. The key names and paths form the
 * message format that the receiving side reads.
 */
public class WeatherApi {
    private final GoogleApiConnector googleApiConnector;

    public WeatherApi(GoogleApiClient googleApiClient) {
        this.googleApiConnector = new GoogleApiConnector(googleApiClient);
    }

    /**
     * Times are sent as epoch milliseconds. Every field, including both sunrise and sunset dates,
     * must be non-null or the send throws.
     */
    public void sendCurrentWeather(CurrentWeatherResult weather, SunResult sunrise) {
        DataMap currentWeather = new DataMap();
        currentWeather.putInt("Weather_forecast_provider", weather.getProvider().getValue());

        currentWeather.putInt("Today_temperature", weather.getTemperature());
        currentWeather.putString("Today_condition", weather.getCondition());

        currentWeather.putLong("Today_sunset", sunrise.getSet().getTime());
        currentWeather.putLong("Today_sunrise", sunrise.getRise().getTime());
        googleApiConnector.sendMessage("/WeatherService/WeatherInfo", currentWeather.toByteArray());
    }

    public void sendForecastWeather(ForecastWeatherResult forecast) {
        DataMap forecastWeather = new DataMap();
        forecastWeather.putInt("Weather_forecast_provider", forecast.getProvider().getValue());

        // Each day block is written only when getDay returns non-null. ForecastWeatherResult
        // always has days 1 to 4, so every block is written. A day whose date was never set throws
        // at getDay().getTime().
        ForecastWeatherDayResult day1 = forecast.getDay(1);
        if (day1 != null) {
            forecastWeather.putString("Weather_forecast_day1_condition", day1.getCondition());
            forecastWeather.putInt("Weather_forecast_day1_day_temperature", day1.getDayTemperature());
            forecastWeather.putInt("Weather_forecast_day1_night_temperature", day1.getNightTemperature());
            forecastWeather.putLong("Weather_forecast_day1_date", day1.getDay().getTime());
        }

        ForecastWeatherDayResult day2 = forecast.getDay(2);
        if (day2 != null) {
            forecastWeather.putString("Weather_forecast_day2_condition", day2.getCondition());
            forecastWeather.putInt("Weather_forecast_day2_day_temperature", day2.getDayTemperature());
            forecastWeather.putInt("Weather_forecast_day2_night_temperature", day2.getNightTemperature());
            forecastWeather.putLong("Weather_forecast_day2_date", day2.getDay().getTime());
        }

        ForecastWeatherDayResult day3 = forecast.getDay(3);
        if (day3 != null) {
            forecastWeather.putString("Weather_forecast_day3_condition", day3.getCondition());
            forecastWeather.putInt("Weather_forecast_day3_day_temperature", day3.getDayTemperature());
            forecastWeather.putInt("Weather_forecast_day3_night_temperature", day3.getNightTemperature());
            forecastWeather.putLong("Weather_forecast_day3_date", day3.getDay().getTime());
        }

        ForecastWeatherDayResult day4 = forecast.getDay(4);
        if (day4 != null) {
            forecastWeather.putString("Weather_forecast_day4_condition", day4.getCondition());
            forecastWeather.putInt("Weather_forecast_day4_day_temperature", day4.getDayTemperature());
            forecastWeather.putInt("Weather_forecast_day4_night_temperature", day4.getNightTemperature());
            forecastWeather.putLong("Weather_forecast_day4_date", day4.getDay().getTime());
        }
        // Days 1 to 4 all go in one message under numbered keys. The key names must stay in step
        // with the receiving side.
        googleApiConnector.sendMessage("/WeatherService/WeatherForecastInfo", forecastWeather.toByteArray());
    }
}
