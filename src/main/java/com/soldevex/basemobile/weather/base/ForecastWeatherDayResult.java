/*
 * Mutable holder for one forecast day: a condition string, whole-number day and night
 * temperatures, and the day's Date. Each field stays null or 0 until its setter is called.
 */
package com.soldevex.basemobile.weather.base;

import java.util.Date;

public class ForecastWeatherDayResult {
    private int nightTemperature;
    private int dayTemperature;
    private String condition;
    private Date day;

    public int getNightTemperature() {
        return nightTemperature;
    }

    public void setNightTemperature(int nightTemperature) {
        this.nightTemperature = nightTemperature;
    }

    public int getDayTemperature() {
        return dayTemperature;
    }

    public void setDayTemperature(int dayTemperature) {
        this.dayTemperature = dayTemperature;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }
}
