/*
 * Caches the current weather for one provider, with one shared instance for each of the two
 * providers. require sends the provider's request path through the connector only when the cache
 * is stale and no request has gone out in the last minute. update stores whichever fields the
 * DataMap carries and stamps the time it arrived. Readers convert the stored Celsius temperature
 * and add a day or night suffix to some conditions.
 */
package com.soldevex.basewear.weather;

import com.google.android.gms.wearable.DataMap;
import com.soldevex.base.connectivity.GoogleApiConnector;
import com.soldevex.base.consts.WeatherConsts;
import com.soldevex.base.weather.WeatherProvider;
import com.soldevex.basewear.weather.converters.TemperatureConverter;

public class CurrentWeather {
    private String condition;
    private long sunset;
    private long sunrise;
    private int temperature;
    private long receivedTime;
    /**
     * Three hours in milliseconds; data older than this counts as stale.
     */
    private final long requireInterval = 10800000;
    private long requiredTime;
    private String key;

    /**
     * Requires hasValues() to be true, because condition is null until an update supplies it. Only
     * clear, cloudy and rain get a suffix: day when now lies strictly between sunrise and sunset,
     * and night otherwise, including when both are still 0.
     */
    public String getCondition() {
        String result =condition;
        if(condition.equals(WeatherConsts.WEATHER_CLEAR) || condition.equals(WeatherConsts.WEATHER_CLOUDY) || condition.equals(WeatherConsts.WEATHER_RAIN)) {
            long now = System.currentTimeMillis();
            if (sunrise < now && now < sunset) {
                result += WeatherConsts.WEATHER_DAY_SUFFIX;
            } else {
                result += WeatherConsts.WEATHER_NIGHT_SUFFIX;
            }
        }
        return result;
    }
    public void setCondition(String _condition) {
        condition = _condition;
    }
    public long getSunset() {
        return sunset;
    }
    public void setSunset(long _sunset) {
        sunset = _sunset;
    }
    public long getSunrise() {
        return sunrise;
    }
    public void setSunrise(long _sunrise) {
        sunrise = _sunrise;
    }
    public int getTemperature(boolean metric) {
        // The stored value is Celsius; non-metric callers get it converted to Fahrenheit.
        return metric ? temperature : TemperatureConverter.celsiusToFahrenheit(temperature);
    }
    public void setTemperature(int _temperature) {
        temperature = _temperature;
    }
    public String getUnits(boolean metric)
    {
        return metric ? WeatherConsts.CELSIUS_STRING : WeatherConsts.FAHRENHEIT_STRING;
    }
    public boolean hasValues()
    {
       return condition != null;
    }
    public  void reset()
    {
        // With 0, now minus receivedTime exceeds the three-hour window, so the next require sends
        // a request.
        receivedTime = 0;
    }
    public boolean isUpToDate()
    {
        boolean result = false;
        long now = System.currentTimeMillis();
        // Recent data still counts as out of date while no condition has arrived.
        if(now - receivedTime <= requireInterval)
        {
            result = hasValues();
        }
        return result;
    }
    public void require(GoogleApiConnector connector)
    {
        if(!isUpToDate() && !isUpdateInProgress())
        {
            // Stamped before sending, so calls in the next 60 seconds are held back whether or not
            // a reply arrives.
            requiredTime =  System.currentTimeMillis();
            connector.sendMessage(key,null);
        }
    }

    public boolean isUpdateInProgress() {
        long now = System.currentTimeMillis();
        int requestWaitTime = 60000;
        // requiredTime starts at 0, so this is false until the first require.
        return  now - requiredTime <= requestWaitTime;
    }
    public void update(DataMap dataMap)
    {
        if(dataMap.containsKey(WeatherConsts.KEY_CURRENT_WEATHER_CONDITION)) {
            setCondition(dataMap.getString(WeatherConsts.KEY_CURRENT_WEATHER_CONDITION));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_CURRENT_WEATHER_SUNRISE)) {
            setSunrise(dataMap.getLong(WeatherConsts.KEY_CURRENT_WEATHER_SUNRISE));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_CURRENT_WEATHER_SUNSET)) {
            setSunset(dataMap.getLong(WeatherConsts.KEY_CURRENT_WEATHER_SUNSET));
        }
        if(dataMap.containsKey(WeatherConsts.KEY_CURRENT_WEATHER_TEMPERATURE)) {
            setTemperature(dataMap.getInt(WeatherConsts.KEY_CURRENT_WEATHER_TEMPERATURE));
        }
        // Stamped even when the DataMap held none of the keys; absent fields keep their previous
        // values.
        receivedTime = System.currentTimeMillis();
    }

    /**
     * Holder class: both instances are built together when either accessor is first used.
     */
    private static class CurrentWeatherLoader
    {
        private static final CurrentWeather yr = new CurrentWeather(WeatherConsts.PATH_REQUIRE_WEATHER_YR);
        private static final CurrentWeather owm = new CurrentWeather(WeatherConsts.PATH_REQUIRE_WEATHER_OWM);
    }

    private CurrentWeather(String _key)
    {
        // While the holder is initializing, the field being built is still null, so this check
        // passes and key is assigned for both instances.
        if(CurrentWeatherLoader.yr == null || CurrentWeatherLoader.owm == null) {
            key = _key;
        }
    }
    public static CurrentWeather getYRInstance()
    {
        return CurrentWeatherLoader.yr;
    }
    public static CurrentWeather getOWMInstance()
    {
        return CurrentWeatherLoader.owm;
    }
    public static CurrentWeather getInstance(int provider)
    {
        // Any provider value other than OpenWeatherMap's selects the YR instance.
        return provider == WeatherProvider.OpenWeatherMap.getValue() ? getOWMInstance() : getYRInstance();
    }
}
