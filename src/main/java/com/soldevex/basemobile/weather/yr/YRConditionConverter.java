package com.soldevex.basemobile.weather.yr;

public class YRConditionConverter {
    /**
     * value must not be null, because switching on a null String throws NullPointerException.
     * Unlisted numbers, such as 14, fall back to "clear".
     */
    public static String Convert(String value){
        switch (value){
            case "1":
            case "2":
                return "clear";
            case "3":
                return "cloudy";
            case "4":
                return "clouds";
            case "5":
            case "7":
            case "9":
            case "12":
                return "rain";
            case "6":
            case "11":
                return "thunder";
            case "8":
            case "13":
                return "snow";
            case "10":
                return "shower_rain";
            case "15":
                return "mist";
        }
        return "clear";
    }
}
