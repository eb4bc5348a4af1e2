/*
 * Caches a four-day forecast for one provider, with one shared instance for each of the two
 * providers. Freshness is tracked by calendar day rather than elapsed time. require sends the
 * provider's request path through the connector only when the forecast was not stored for the
 * given day of month, or some day lacks a condition, and no request has gone out in the last 60
 * seconds. update copies whichever fields the DataMap carries into the four day objects and
 * records the day of month it is given.
 */
package com.soldevex.basewear.weather;

import com.google.android.gms.wearable.DataMap;
import com.soldevex.base.connectivity.GoogleApiConnector;
import com.soldevex.base.consts.WeatherConsts;
import com.soldevex.base.weather.WeatherProvider;

public class ForecastWeather {
    /**
     * The four day objects are created once in the constructor and updated in place, never
     * replaced.
     */
    private ForecastDayWeather day1Weather;
    private ForecastDayWeather day2Weather;
    private ForecastDayWeather day3Weather;
    private ForecastDayWeather day4Weather;
    /**
     * Day of month the forecast was last stored for; 0 until the first update.
     */
    private int dayOfMonthReceived;
    private long requiredTime;
    private String key;

    public ForecastDayWeather getDay1Weather() {
        return day1Weather;
    }
    public ForecastDayWeather getDay2Weather() {
        return day2Weather;
    }
    public ForecastDayWeather getDay3Weather() {
        return day3Weather;
    }
    public ForecastDayWeather getDay4Weather() {
        return day4Weather;
    }
    public boolean hasValues()
    {
        // Each of the four days needs a condition, so an update that fills only some days leaves
        // this false.
        return day1Weather.hasValues() && day2Weather.hasValues()  && day3Weather.hasValues()
                && day4Weather.hasValues();
    }
    public  void reset()
    {
        // 0 lies outside Calendar's 1–31 day-of-month range, so it matches no such day and the
        // next require asks again.
        dayOfMonthReceived = 0;
    }
    public boolean isUpToDate(int dayOfMonth)
    {
        // For example, data stored with dayOfMonth 14 is stale once callers pass 15, even if only
        // minutes have passed.
        return dayOfMonthReceived == dayOfMonth && hasValues();
    }
    public void require(GoogleApiConnector connector, int dayOfMonth)
    {
        if(!isUpToDate(dayOfMonth) && !isUpdateInProgress())
        {
            // Stamped before sending, so calls within 60 seconds do not repeat the request,
            // whether or not a reply arrives.
            requiredTime =  System.currentTimeMillis();
            connector.sendMessage(key,null);
        }
    }

    public boolean isUpdateInProgress() {
        long now = System.currentTimeMillis();
        int requestWaitTime = 60000;
        // requiredTime starts at 0, so this stays false until the first require.
        return  now - requiredTime <= requestWaitTime;
    }
    public void update(DataMap dataMap, int dayOfMonth)
    {
        // Every key is optional; an absent key leaves that day's earlier value in place, so a
        // partial DataMap mixes new and old data.
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DATE)) {
            day1Weather.setDate(dataMap.getLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DATE));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_CONDITION)) {
            day1Weather.setCondition(dataMap.getString(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_CONDITION));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DAY_TEMPERATURE)) {
            day1Weather.setDayTemperature(dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_DAY_TEMPERATURE));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_NIGHT_TEMPERATURE)) {
            day1Weather.setNightTemperature(dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY1_NIGHT_TEMPERATURE));
        }

        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DATE)) {
            day2Weather.setDate(dataMap.getLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DATE));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_CONDITION)) {
            day2Weather.setCondition(dataMap.getString(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_CONDITION));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DAY_TEMPERATURE)) {
            day2Weather.setDayTemperature(dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_DAY_TEMPERATURE));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_NIGHT_TEMPERATURE)) {
            day2Weather.setNightTemperature(dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY2_NIGHT_TEMPERATURE));
        }

        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DATE)) {
            day3Weather.setDate(dataMap.getLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DATE));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_CONDITION)) {
            day3Weather.setCondition(dataMap.getString(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_CONDITION));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DAY_TEMPERATURE)) {
            day3Weather.setDayTemperature(dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_DAY_TEMPERATURE));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_NIGHT_TEMPERATURE)) {
            day3Weather.setNightTemperature(dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY3_NIGHT_TEMPERATURE));
        }

        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DATE)) {
            day4Weather.setDate(dataMap.getLong(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DATE));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_CONDITION)) {
            day4Weather.setCondition(dataMap.getString(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_CONDITION));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DAY_TEMPERATURE)) {
            day4Weather.setDayTemperature(dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_DAY_TEMPERATURE));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_NIGHT_TEMPERATURE)) {
            day4Weather.setNightTemperature(dataMap.getInt(WeatherConsts.KEY_WEATHER_FORECAST_DAY4_NIGHT_TEMPERATURE));
        }

        // Recorded even when no keys were present; isUpToDate still needs all four conditions.
        dayOfMonthReceived = dayOfMonth;
    }
    /**
     * Holder class: both instances are built together when either accessor is first used.
     */
    private static class ForecastWeatherLoader
    {
        private static final ForecastWeather yr = new ForecastWeather( WeatherConsts.PATH_REQUIRE_WEATHER_FORECAST_YR);
        private static final ForecastWeather owm = new ForecastWeather( WeatherConsts.PATH_REQUIRE_WEATHER_FORECAST_OWM);
    }

    private ForecastWeather(String _key)
    {
        // During holder initialization the instance being built has not been assigned yet, so this
        // check passes and each instance gets its own four days and key.
        if(ForecastWeatherLoader.owm == null || ForecastWeatherLoader.yr == null) {
            day1Weather = new ForecastDayWeather();
            day2Weather = new ForecastDayWeather();
            day3Weather = new ForecastDayWeather();
            day4Weather = new ForecastDayWeather();
            key = _key;
        }
    }
    public static ForecastWeather getOWMInstance()
    {
        return ForecastWeatherLoader.owm;
    }
    public static ForecastWeather getYRInstance()
    {
        return ForecastWeatherLoader.yr;
    }
    public static ForecastWeather getInstance(int provider)
    {
        // Any value other than OpenWeatherMap's selects the YR instance.
        return provider == WeatherProvider.OpenWeatherMap.getValue() ? getOWMInstance() : getYRInstance();
    }
}
