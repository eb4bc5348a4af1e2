package com.soldevex.basemobile.weather.openweathermap;

public class OWMConditionConverter {
    /**
     * The result is decided mainly by the first digit, and unmatched codes give "clear". For
     * example, "511" gives snow, "521" gives shower_rain and "500" gives rain. An empty string
     * throws at charAt(0), and "5" alone throws at charAt(1).
     */
    public static String Convert(String owmCondition) {
        switch (owmCondition.charAt(0)) {
            case '2':
                return "thunder";
            case '3': //drizzle
                return "shower_rain";
            case '5':
                if (owmCondition.equals("511"))
                    return "snow";
                if (owmCondition.charAt(1) == '2' || owmCondition.charAt(1) == '3')
                    return "shower_rain";
                return "rain";
            case '6':
                return "snow";
            case '7':
                return "mist";
            case '8':
                // Only 801 to 804 map to cloud names, while 800 and every other 8xx code give
                // "clear".
                switch (owmCondition) {
                    case "801":
                        return "cloudy";
                    case "802":
                        return "clouds";
                    case "803":
                    case "804":
                        return "broken_clouds";
                    default:
                        return "clear";
                }
        }
        return "clear";
    }
}
