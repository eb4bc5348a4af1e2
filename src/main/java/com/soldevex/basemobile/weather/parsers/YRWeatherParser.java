/*
 * Turns the time elements of a forecast XML document into result objects for WeatherApi.
 * parseCurrent reads one element's first temperature and symbol children. parseForecast first
 * finds the first node after today with period 2, then walks forward four nodes per day, reading a
 * day node and the node two after it as that day's night. The nodes scanned by parseForecast must
 * be Elements carrying from and period attributes.
 */
package com.soldevex.basemobile.weather.parsers;

import com.soldevex.base.weather.WeatherProvider;
import com.soldevex.basemobile.weather.base.CurrentWeatherResult;
import com.soldevex.basemobile.weather.base.ForecastWeatherResult;
import com.soldevex.basemobile.weather.yr.YRConditionConverter;

import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YRWeatherParser {
    public static CurrentWeatherResult parseCurrent(Node timeNode){
        CurrentWeatherResult result = new CurrentWeatherResult(WeatherProvider.YR);

        result.setTemperature(getTemperature((Element)timeNode));
        result.setCondition(getCondition((Element)timeNode));

        return result;
    }

    public static ForecastWeatherResult parseForecast(NodeList nodeList) {

        ForecastWeatherResult result = new ForecastWeatherResult(WeatherProvider.YR);

        // Index of the first node starting at or after 23:59:59 today with period 2; when none
        // matches it is the last index, which makes the loop below run zero times and leaves the
        // result unfilled.
        int index = getTomorrowIndex(nodeList); // find tomorrow
        int day = 1;                            // start from 1

        // The i + 2 < length check keeps the night node inside the list. Example: index 5 with 20
        // nodes visits 5/7, 9/11, 13/15 and 17/19 for days 1 to 4.
        for (int i = index; i + 2 < nodeList.getLength(); i += 4) {
            Element dayElement = (Element) nodeList.item(i);
            Element nightElement = (Element) nodeList.item(i + 2);

            result.getDay(day).setCondition(getCondition(dayElement));
            result.getDay(day).setDay(getDate(dayElement));
            result.getDay(day).setDayTemperature(getTemperature(dayElement));
            result.getDay(day).setNightTemperature(getTemperature(nightElement));

            // Caps the forecast at four days even when more nodes remain.
            if (day == 4)
                break;

            day++;
        }

        return result;
    }

    private static int getTomorrowIndex(NodeList nodes){
        int result;
        Date today = getToday();

        for (result = 0; result < nodes.getLength(); result++) {
            Node node = nodes.item(result);
            Date date = getDate((Element) node);
            int period = getPeriod((Element) node);
            // Comparing against the end of today skips nodes that start earlier today, so a period
            // 2 node of a later day is chosen.
            if (date.compareTo(today) >= 0 && period == 2)
                return result;
        }

        return nodes.getLength() - 1;
    }

    private static Date getDate(Element node){
        // Each node passed in needs a from attribute; without it getNamedItem returns null and
        // this call throws.
        return DateTimeParser.parse(node.getAttributes().getNamedItem("from").getNodeValue());
    }

    private static int getPeriod(Element node){
        return Integer.parseInt(node.getAttributes().getNamedItem("period").getNodeValue());
    }

    private static String getCondition(Element node){
        String result;

        NodeList symbols = node.getElementsByTagName("symbol");
        // Only the first symbol child is used, with its number attribute mapped through
        // YRConditionConverter; null means no symbol was present.
        if (symbols != null && symbols.getLength() != 0)
            result = YRConditionConverter.Convert(symbols.item(0).getAttributes().getNamedItem("number").getNodeValue());
        else
            result = null;

        return result;
    }

    private static int getTemperature(Element node){
        // 0 is returned when the element has no temperature child; the value attribute must be a
        // whole number or parseInt throws NumberFormatException.
        int result = 0;

        NodeList temperature = node.getElementsByTagName("temperature");
        if (temperature != null && temperature.getLength() != 0) {
            String temp = temperature.item(0).getAttributes().getNamedItem("value").getNodeValue();
            result = Integer.parseInt(temp);
        }

        return result;
    }

    /**
     * Built from the default Calendar, so the cutoff follows the device's time zone.
     */
    private static Date getToday(){
        Calendar today = Calendar.getInstance();

        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);

        return today.getTime();
    }
}
