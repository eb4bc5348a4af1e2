/*
 * Groups four forecast days with the provider that produced them. The constructor creates all four
 * day objects up front, so callers fill them in place through getDay rather than setting them. An
 * unfilled day still exists, with null condition and date and zero temperatures.
 */
package com.soldevex.basemobile.weather.base;

import com.soldevex.base.weather.WeatherProvider;

public class ForecastWeatherResult {
    private ForecastWeatherDayResult day1;
    private ForecastWeatherDayResult day2;
    private ForecastWeatherDayResult day3;
    private ForecastWeatherDayResult day4;
    private WeatherProvider provider;

    public ForecastWeatherResult(WeatherProvider provider) {
        this.provider = provider;
        day1 = new ForecastWeatherDayResult();
        day2 = new ForecastWeatherDayResult();
        day3 = new ForecastWeatherDayResult();
        day4 = new ForecastWeatherDayResult();
    }

    /**
     * Numbers outside 1 to 4, such as 0 or 5, return null.
     */
    public ForecastWeatherDayResult getDay(int number) {
        switch (number) {
            case 1:
                return day1;
            case 2:
                return day2;
            case 3:
                return day3;
            case 4:
                return day4;
            default:
                return null;
        }
    }

    public WeatherProvider getProvider() {
        return provider;
    }
}
