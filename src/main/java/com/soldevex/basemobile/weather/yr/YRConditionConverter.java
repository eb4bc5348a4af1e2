/*
 * Maps a weather symbol number, given as a string, to one of the WeatherConsts condition names.
 */
package com.soldevex.basemobile.weather.yr;

import com.soldevex.base.consts.WeatherConsts;

public class YRConditionConverter {
    public static String Convert(String value){
        // Several numbers share a result; for example "5", "7", "9" and "12" all give rain. A null
        // value throws NullPointerException in a string switch.
        switch (value){
            case "1":
            case "2":
                return WeatherConsts.WEATHER_CLEAR;
            case "3":
                return WeatherConsts.WEATHER_CLOUDY;
            case "4":
                return WeatherConsts.WEATHER_CLOUDS;
            case "5":
            case "7":
            case "9":
            case "12":
                return WeatherConsts.WEATHER_RAIN;
            case "6":
            case "11":
                return WeatherConsts.WEATHER_THUNDER;
            case "8":
            case "13":
                return WeatherConsts.WEATHER_SNOW;
            case "10":
                return WeatherConsts.WEATHER_SHOWER_RAIN;
            case "15":
                return WeatherConsts.WEATHER_MIST;
        }
        // Any number not listed, such as "14", falls back to the clear condition.
        return WeatherConsts.WEATHER_CLEAR;
    }
}
