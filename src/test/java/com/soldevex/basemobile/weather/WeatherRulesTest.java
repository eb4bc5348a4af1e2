/*
 * Plain JUnit tests of the rules beneath the weather service. The place search runs against a
 * local HTTP server reached as the HTTP proxy. Other tests compose a location name from an
 * Address, parse YR tabular forecasts built in memory, and map provider condition codes to the
 * names the watch uses. For the YR tests, time() builds one <time> entry and parse() wraps the
 * entries in a <tabular> root, then hands the node list of time elements to YRWeatherParser.
 */
package com.soldevex.basemobile.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Address;

import com.soldevex.basemobile.locations.AddressResolver;
import com.soldevex.basemobile.weather.base.ForecastWeatherResult;
import com.soldevex.basemobile.weather.openweathermap.OWMConditionConverter;
import com.soldevex.basemobile.weather.parsers.DateTimeParser;
import com.soldevex.basemobile.weather.parsers.YRWeatherParser;
import com.soldevex.basemobile.weather.utils.YRURL;
import com.soldevex.basemobile.weather.yr.YRConditionConverter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import weather.WeatherServer;

/**
 * The rules beneath the weather service: the place search, YR's day and night entries, condition codes.
 */
public class WeatherRulesTest {

    @Test
    public void placeSearchGivesTheForecastUrlOrNull() throws Exception {
        // The server takes any free port because 0 is passed. Pointing http.proxyHost and
        // http.proxyPort at it routes YRURL's plain-HTTP lookups to it.
        HttpServer server = WeatherServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        try {
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            assertEquals("http://www.yr.no/place/Stand-in/Bergen/forecast.xml", YRURL.getUrl("Bergen"));
            assertEquals("http://www.yr.no/place/Stand-in/Rio_de_Janeiro/forecast.xml", YRURL.getUrl("Rio de Janeiro"));
            // Empty and null names give null rather than an exception.
            assertNull(YRURL.getUrl(""));
            assertNull(YRURL.getUrl(null));
            // Once the server is stopped, a lookup gives null. The finally block stops it again
            // and clears both proxy properties so later tests connect directly.
            server.stop(0);
            assertNull(YRURL.getUrl("Bergen"));
        } finally {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void locationNameLeavesOutMissingParts() {
        // Parts are joined as locality, admin area, country code with ", ", and each missing part
        // is left out. For example, an address with only a country gives "NO", and removing the
        // country from the full address gives "Tromso, Troms".
        AddressResolver resolver = new AddressResolver(null);
        Address address = new Address(Locale.UK);
        address.setCountryCode("NO");
        assertEquals("NO", resolver.getLocationName(address));
        address.setAdminArea("Troms");
        assertEquals("Troms, NO", resolver.getLocationName(address));
        address.setLocality("Tromso");
        assertEquals("Tromso, Troms, NO", resolver.getLocationName(address));
        address.setCountryCode(null);
        assertEquals("Tromso, Troms", resolver.getLocationName(address));
    }

    /**
     * Period p starts at hour 6p, so period 2 is noon and period 3 is 18:00. For example,
     * time(day, 2, 1, 30) gives from="<day>T12:00:00" with symbol 1 and temperature 30.
     */
    private static String time(LocalDate day, int period, int symbol, int temperature) {
        return "<time from=\"" + day + "T" + String.format("%02d", period * 6) + ":00:00\" period=\"" + period + "\">"
                + "<symbol number=\"" + symbol + "\"/><temperature value=\"" + temperature + "\"/></time>";
    }

    private static ForecastWeatherResult parse(String times) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(("<tabular>" + times + "</tabular>").getBytes(StandardCharsets.UTF_8)));
        return YRWeatherParser.parseForecast(document.getElementsByTagName("time"));
    }

    @Test
    public void yrDaysStartTomorrowAtNoonWithTheFollowingNight() throws Exception {
        LocalDate today = LocalDate.now();
        // Today's noon and evening entries come first, followed by five days of four periods each.
        // Only the noon symbol varies, set to day + 1; the other periods use 15. Each temperature
        // is day * 10 + period.
        StringBuilder times = new StringBuilder(time(today, 2, 1, 30)).append(time(today, 3, 1, 31));
        for (int day = 1; day <= 5; day++) {
            for (int period = 0; period < 4; period++) {
                times.append(time(today.plusDays(day), period, period == 2 ? day + 1 : 15, day * 10 + period));
            }
        }
        ForecastWeatherResult forecast = parse(times.toString());

        // Day 1 is tomorrow's noon entry: symbol 2 gives "clear" and the day temperature is 10 + 2
        // = 12. The night temperature 20 comes from the next day's period 0 (2 * 10 + 0). Likewise
        // day 4 gives 42 and 50.
        assertEquals(DateTimeParser.parse(today.plusDays(1) + "T12:00:00"), forecast.getDay(1).getDay());
        assertEquals("clear", forecast.getDay(1).getCondition());
        assertEquals(12, forecast.getDay(1).getDayTemperature());
        assertEquals(20, forecast.getDay(1).getNightTemperature());
        assertEquals("cloudy", forecast.getDay(2).getCondition());
        assertEquals(42, forecast.getDay(4).getDayTemperature());
        assertEquals(50, forecast.getDay(4).getNightTemperature());
    }

    @Test
    public void yrWithoutANoonEntryAfterTodayFillsNoDay() throws Exception {
        LocalDate today = LocalDate.now();
        // Tomorrow has only periods 0 and 1 and no noon entry, so day 1 keeps a null date and a
        // null condition.
        ForecastWeatherResult forecast = parse(time(today, 2, 1, 30) + time(today.plusDays(1), 0, 1, 1) + time(today.plusDays(1), 1, 1, 2));

        assertNull(forecast.getDay(1).getDay());
        assertNull(forecast.getDay(1).getCondition());
    }

    @Test
    public void conditionCodesGiveTheWatchNames() {
        // Provider codes are strings, and each expected name is what the watch receives.
        // DateTimeParser gives null for the dotted day-first form instead of throwing.
        assertEquals("snow", OWMConditionConverter.Convert("511"));
        assertEquals("shower_rain", OWMConditionConverter.Convert("521"));
        assertEquals("rain", OWMConditionConverter.Convert("500"));
        assertEquals("clouds", OWMConditionConverter.Convert("802"));
        assertEquals("clear", OWMConditionConverter.Convert("800"));
        assertEquals("mist", OWMConditionConverter.Convert("741"));
        assertEquals("cloudy", YRConditionConverter.Convert("3"));
        assertEquals("shower_rain", YRConditionConverter.Convert("10"));
        assertEquals("clear", YRConditionConverter.Convert("14"));
        assertNull(DateTimeParser.parse("17.12.2026 18:00"));
    }
}
