/*
 * Maps an OpenWeatherMap condition id, given as a digit string, to one of the WeatherConsts
 * weather labels. The choice is made mainly by the first digit, with a few exact ids handled
 * specially.
 */
package com.soldevex.basemobile.weather.openweathermap;

import com.soldevex.base.consts.WeatherConsts;

public class OWMConditionConverter {
    public static String Convert(String owmCondition) {
        // An empty string throws at charAt(0). Any first digit not handled here, such as '1' or
        // '9', falls through to clear.
        switch (owmCondition.charAt(0)) {
            case '2':
                return WeatherConsts.WEATHER_THUNDER;
            case '3': //drizzle
                return WeatherConsts.WEATHER_SHOWER_RAIN;
            case '5':
                // "511" is checked before the second-digit rule, so it maps to snow rather than
                // rain.
                if (owmCondition.equals("511"))
                    return WeatherConsts.WEATHER_SNOW;
                // Second digit 2 or 3 means shower rain, so "521" gives shower rain while "500"
                // gives rain. A one-character "5" throws here.
                if (owmCondition.charAt(1) == '2' || owmCondition.charAt(1) == '3')
                    return WeatherConsts.WEATHER_SHOWER_RAIN;
                return WeatherConsts.WEATHER_RAIN;
            case '6':
                return WeatherConsts.WEATHER_SNOW;
            case '7':
                return WeatherConsts.WEATHER_MIST;
            case '8':
                // Only 801 to 804 get cloud labels; "800" and every other 8xx id fall to clear.
                switch (owmCondition) {
                    case "801":
                        return WeatherConsts.WEATHER_CLOUDY;
                    case "802":
                        return WeatherConsts.WEATHER_CLOUDS;
                    case "803":
                    case "804":
                        return WeatherConsts.WEATHER_BROKEN_CLOUDS;
                    default:
                        return WeatherConsts.WEATHER_CLEAR;
                }
        }
        return WeatherConsts.WEATHER_CLEAR;
    }
}
