/*
 * Holds shared strings for weather exchange: request paths per provider, reply paths, keys for
 * current weather and a four-day forecast, condition names, suffixes and unit labels. Every value
 * is a plain string constant.
 */
package com.soldevex.base.consts;

public class WeatherConsts {

    //------------------------------
    //Path to nodes
    //------------------------------
    public static final String PATH_REQUIRE_WEATHER_OWM = "/WeatherService/Require/OWM";
    /**
     * There are two request paths, one for current weather and one for the forecast, for each of
     * the two WeatherProvider constants.
     */
    public static final String PATH_REQUIRE_WEATHER_YR = "/WeatherService/Require/YR";

    public static final String PATH_REQUIRE_WEATHER_FORECAST_OWM = "/WeatherService/RequireForecast/OWM";
    public static final String PATH_REQUIRE_WEATHER_FORECAST_YR = "/WeatherService/RequireForecast/YR";

    /**
     * The reply paths do not name a provider, so one path carries results from either source.
     */
    public static final String PATH_WEATHER_INFO = "/WeatherService/WeatherInfo";
    public static final String PATH_WEATHER_FORECAST_INFO = "/WeatherService/WeatherForecastInfo";

    //------------------------------
    //Weather keys
    //------------------------------
    public static final String KEY_CURRENT_WEATHER_CONDITION = "Today_condition";
    /**
     * Current-weather keys share the Today_ prefix.
     */
    public static final String KEY_CURRENT_WEATHER_TEMPERATURE = "Today_temperature";
    public static final String KEY_CURRENT_WEATHER_SUNRISE = "Today_sunrise";
    public static final String KEY_CURRENT_WEATHER_SUNSET = "Today_sunset";
    /**
     * This key stores which provider produced the forecast, alongside the forecast values.
     */
    public static final String KEY_WEATHER_PROVIDER = "Weather_forecast_provider";

    /**
     * Forecast keys follow Weather_forecast_dayN_field for N from 1 to 4, with four fields per
     * day: condition, day temperature, night temperature and date. A fifth day would need four new
     * constants in the same pattern.
     */
    public static final String KEY_WEATHER_FORECAST_DAY1_CONDITION = "Weather_forecast_day1_condition";
    public static final String KEY_WEATHER_FORECAST_DAY1_DAY_TEMPERATURE = "Weather_forecast_day1_day_temperature";
    public static final String KEY_WEATHER_FORECAST_DAY1_NIGHT_TEMPERATURE = "Weather_forecast_day1_night_temperature";
    public static final String KEY_WEATHER_FORECAST_DAY1_DATE = "Weather_forecast_day1_date";

    public static final String KEY_WEATHER_FORECAST_DAY2_CONDITION = "Weather_forecast_day2_condition";
    public static final String KEY_WEATHER_FORECAST_DAY2_DAY_TEMPERATURE = "Weather_forecast_day2_day_temperature";
    public static final String KEY_WEATHER_FORECAST_DAY2_NIGHT_TEMPERATURE = "Weather_forecast_day2_night_temperature";
    public static final String KEY_WEATHER_FORECAST_DAY2_DATE = "Weather_forecast_day2_date";

    public static final String KEY_WEATHER_FORECAST_DAY3_CONDITION = "Weather_forecast_day3_condition";
    public static final String KEY_WEATHER_FORECAST_DAY3_DAY_TEMPERATURE = "Weather_forecast_day3_day_temperature";
    public static final String KEY_WEATHER_FORECAST_DAY3_NIGHT_TEMPERATURE = "Weather_forecast_day3_night_temperature";
    public static final String KEY_WEATHER_FORECAST_DAY3_DATE = "Weather_forecast_day3_date";

    public static final String KEY_WEATHER_FORECAST_DAY4_CONDITION = "Weather_forecast_day4_condition";
    public static final String KEY_WEATHER_FORECAST_DAY4_DAY_TEMPERATURE = "Weather_forecast_day4_day_temperature";
    public static final String KEY_WEATHER_FORECAST_DAY4_NIGHT_TEMPERATURE = "Weather_forecast_day4_night_temperature";
    public static final String KEY_WEATHER_FORECAST_DAY4_DATE = "Weather_forecast_day4_date";

    //------------------------------
    //Weather conditions
    //------------------------------
    public static final String WEATHER_CLEAR = "clear";
    /**
     * Condition names use lowercase with underscores. clouds and cloudy are separate values.
     */
    public static final String WEATHER_MIST = "mist";
    public static final String WEATHER_BROKEN_CLOUDS = "broken_clouds";
    public static final String WEATHER_CLOUDS = "clouds";
    public static final String WEATHER_CLOUDY = "cloudy";
    public static final String WEATHER_RAIN = "rain";
    public static final String WEATHER_SHOWER_RAIN = "shower_rain";
    public static final String WEATHER_SNOW = "snow";
    public static final String WEATHER_THUNDER = "thunder";

    //------------------------------
    //Weather conditions extensions
    //------------------------------
    public static final String WEATHER_DAY_SUFFIX = "_day";
    public static final String WEATHER_NIGHT_SUFFIX = "_night";

    //------------------------------
    //Others
    //------------------------------
    public static final String CELSIUS_STRING = "°C";
    public static final String FAHRENHEIT_STRING = "°F";
}
