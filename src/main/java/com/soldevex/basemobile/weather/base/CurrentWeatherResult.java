/*
 * Holds one provider's reading of the current weather. The provider is fixed at construction,
 * while temperature and condition are set afterwards.
 */
package com.soldevex.basemobile.weather.base;

import com.soldevex.base.weather.WeatherProvider;

/**
 * Current weather from one provider: whole degrees Celsius and a condition name.
 */
public class CurrentWeatherResult {
    private final WeatherProvider provider;
    /**
     * Stays 0 until set, which looks the same as a real reading of 0 degrees.
     */
    private int temperature;
    /**
     * Null until setCondition runs.
     */
    private String condition;

    public CurrentWeatherResult(WeatherProvider provider) {
        this.provider = provider;
    }

    public WeatherProvider getProvider() {
        return provider;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
