/*
 * Holds one forecast day: its date, its condition, and day and night temperatures stored in
 * Celsius and converted to Fahrenheit on request.
 */
package com.soldevex.basewear.weather;

import com.soldevex.base.consts.WeatherConsts;
import com.soldevex.basewear.weather.converters.TemperatureConverter;

import java.util.Date;

public class ForecastDayWeather {
    private Date date;
    private String condition;
    private int nightTemperature;
    private int dayTemperature;

    public String getCondition() {
        return condition;
    }
    public void setCondition(String _condition) {
        // Always appends the day suffix, so getCondition returns the day variant; because of the
        // concatenation, the stored value is non-null even for a null argument.
        condition = _condition + WeatherConsts.WEATHER_DAY_SUFFIX;
    }
    public Date getDate() {
        return date;
    }
    /**
     * Epoch milliseconds wrapped in a new Date.
     */
    public void setDate(long _date) {
        date = new Date(_date);
    }
    public int getNightTemperature(boolean metric) {
        return metric ? nightTemperature : TemperatureConverter.celsiusToFahrenheit(nightTemperature);
    }
    public void setNightTemperature(int _nightTemperature) {
        nightTemperature = _nightTemperature;
    }
    public int getDayTemperature(boolean metric) {
        return metric ? dayTemperature : TemperatureConverter.celsiusToFahrenheit(dayTemperature);
    }
    public void setDayTemperature(int _dayTemperature) {
        dayTemperature = _dayTemperature;
    }
    public boolean hasValues()
    {
        // False until setCondition has run at least once.
        return getCondition() != null;
    }
}
