package com.soldevex.basewear.weather;

import com.google.android.gms.wearable.DataMap;
import com.soldevex.base.connectivity.GoogleApiConnector;

/**
 * Four-day forecast for one provider. It is refreshed at most once per day of the month.
 */
public class ForecastWeather {
    private ForecastDayWeather day1Weather;
    private ForecastDayWeather day2Weather;
    private ForecastDayWeather day3Weather;
    private ForecastDayWeather day4Weather;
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
    /**
     * True only when every one of the four days has a condition.
     */
    public boolean hasValues()
    {
        return day1Weather.hasValues() && day2Weather.hasValues()  && day3Weather.hasValues()
                && day4Weather.hasValues();
    }
    /**
     * No day of month (1–31) equals 0, so the next require sends a request. The values for each
     * day are kept.
     */
    public  void reset()
    {
        dayOfMonthReceived = 0;
    }
    /**
     * Compares only the day-of-month number passed by the caller.
     */
    public boolean isUpToDate(int dayOfMonth)
    {
        return dayOfMonthReceived == dayOfMonth && hasValues();
    }
    /**
     * Sends at most one request per minute while not up to date. The payload is null and the
     * message path is the provider key.
     */
    public void require(GoogleApiConnector connector, int dayOfMonth)
    {
        if(!isUpToDate(dayOfMonth) && !isUpdateInProgress())
        {
            requiredTime =  System.currentTimeMillis();
            connector.sendMessage(key,null);
        }
    }

    /**
     * requiredTime starts at 0, so this is false until the first request is sent.
     */
    public boolean isUpdateInProgress() {
        long now = System.currentTimeMillis();
        int requestWaitTime = 60000;
        return  now - requiredTime <= requestWaitTime;
    }
    /**
     * Each day reads its own four keys. Keys absent from the map keep that day's earlier values.
     */
    public void update(DataMap dataMap, int dayOfMonth)
    {
        if(dataMap.containsKey("Weather_forecast_day1_date")) {
            day1Weather.setDate(dataMap.getLong("Weather_forecast_day1_date"));
        }
        if(dataMap.containsKey("Weather_forecast_day1_condition")) {
            day1Weather.setCondition(dataMap.getString("Weather_forecast_day1_condition"));
        }
        if(dataMap.containsKey("Weather_forecast_day1_day_temperature")) {
            day1Weather.setDayTemperature(dataMap.getInt("Weather_forecast_day1_day_temperature"));
        }
        if(dataMap.containsKey("Weather_forecast_day1_night_temperature")) {
            day1Weather.setNightTemperature(dataMap.getInt("Weather_forecast_day1_night_temperature"));
        }

        // Same keys as day 1, with day2 in the name.
        if(dataMap.containsKey("Weather_forecast_day2_date")) {
            day2Weather.setDate(dataMap.getLong("Weather_forecast_day2_date"));
        }
        if(dataMap.containsKey("Weather_forecast_day2_condition")) {
            day2Weather.setCondition(dataMap.getString("Weather_forecast_day2_condition"));
        }
        if(dataMap.containsKey("Weather_forecast_day2_day_temperature")) {
            day2Weather.setDayTemperature(dataMap.getInt("Weather_forecast_day2_day_temperature"));
        }
        if(dataMap.containsKey("Weather_forecast_day2_night_temperature")) {
            day2Weather.setNightTemperature(dataMap.getInt("Weather_forecast_day2_night_temperature"));
        }

        // Same keys as day 1, with day3 in the name.
        if(dataMap.containsKey("Weather_forecast_day3_date")) {
            day3Weather.setDate(dataMap.getLong("Weather_forecast_day3_date"));
        }
        if(dataMap.containsKey("Weather_forecast_day3_condition")) {
            day3Weather.setCondition(dataMap.getString("Weather_forecast_day3_condition"));
        }
        if(dataMap.containsKey("Weather_forecast_day3_day_temperature")) {
            day3Weather.setDayTemperature(dataMap.getInt("Weather_forecast_day3_day_temperature"));
        }
        if(dataMap.containsKey("Weather_forecast_day3_night_temperature")) {
            day3Weather.setNightTemperature(dataMap.getInt("Weather_forecast_day3_night_temperature"));
        }

        // Same keys as day 1, with day4 in the name.
        if(dataMap.containsKey("Weather_forecast_day4_date")) {
            day4Weather.setDate(dataMap.getLong("Weather_forecast_day4_date"));
        }
        if(dataMap.containsKey("Weather_forecast_day4_condition")) {
            day4Weather.setCondition(dataMap.getString("Weather_forecast_day4_condition"));
        }
        if(dataMap.containsKey("Weather_forecast_day4_day_temperature")) {
            day4Weather.setDayTemperature(dataMap.getInt("Weather_forecast_day4_day_temperature"));
        }
        if(dataMap.containsKey("Weather_forecast_day4_night_temperature")) {
            day4Weather.setNightTemperature(dataMap.getInt("Weather_forecast_day4_night_temperature"));
        }

        // Recorded even if the map held none of the keys. isUpToDate still needs all four
        // conditions.
        dayOfMonthReceived = dayOfMonth;
    }
    private static class ForecastWeatherLoader
    {
        private static final ForecastWeather yr = new ForecastWeather( "/WeatherService/RequireForecast/YR");
        private static final ForecastWeather owm = new ForecastWeather( "/WeatherService/RequireForecast/OWM");
    }

    /**
     * While the holder is initializing its fields at least one of them is still null, so both
     * instances get their days and key.
     */
    private ForecastWeather(String _key)
    {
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
    /**
     * 0 selects OWM. Any other value selects YR.
     */
    public static ForecastWeather getInstance(int provider)
    {
        return provider == 0 ? getOWMInstance() : getYRInstance();
    }
}
