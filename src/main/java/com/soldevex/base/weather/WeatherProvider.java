/*
 * Names two weather sources, and each maps to a fixed int, with OpenWeatherMap as 0 and YR as 1.
 */
package com.soldevex.base.weather;

public enum WeatherProvider {
    OpenWeatherMap(0),
    YR(1);

    private final int value;
    WeatherProvider(int value) {
        this.value = value;
    }
    public int getValue() { return value; }

}
