/*
 * Runs WeatherService against the local WeatherServer, which it reaches through the JVM's HTTP
 * proxy settings, with a shadowed geocoder and a GPS last known location set for each test. Each
 * test starts a service and sends it a request message. It then runs the main looper until
 * DataLayer records the answer path. The tests check the provider code, today's sunrise and
 * sunset, four forecast days starting tomorrow, and that with no location nothing is sent.
 */
package com.soldevex.face4watch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.soldevex.testing.DataLayer;
import com.soldevex.testing.TestState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import weather.WeatherServer;

/**
 * WeatherService answers the watch's four weather requests from the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DataLayer.ShadowGoogleApiConnector.class, WeatherServiceTest.ShadowPlaceGeocoder.class})
public class WeatherServiceTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /** The geocoder's answer for this run: the place the phone is at. */
    @Implements(Geocoder.class)
    public static class ShadowPlaceGeocoder {
        /**
         * Static, because Robolectric makes its own shadow object for each Geocoder. Every lookup
         * returns this single address, whatever coordinates or result limit it is given.
         */
        static Address place;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(place);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // Port 0 takes any free port; the proxy port below is read back from the server.
        server = WeatherServer.start(0);
        // The proxy properties send the service's plain HTTP requests to the local server, which
        // picks its answer from the requested host. tearDown clears them, so nothing that runs
        // later uses a stopped proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        ShadowPlaceGeocoder.place = new Address(Locale.UK);
        ShadowPlaceGeocoder.place.setLocality("Tromso");
        ShadowPlaceGeocoder.place.setCountryCode("NO");
        // The permission is granted in every test, so when the last test gets no answer, the cause
        // is the missing location and not a refused permission.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // Turns the GPS provider on and makes this its last known fix. A test that skips this call
    // leaves the service with no location.
    private void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = application.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    // Sets up a fresh service for each request. waitFor gives up with an AssertionError after 200
    // rounds of 50 ms, about ten seconds. Current weather and forecast answer on different paths,
    // so lastMessage returns this request's own answer.
    private DataMap request(String path, String answerPath) throws Exception {
        WeatherService service = Robolectric.setupService(WeatherService.class);
        service.onMessageReceived(TestState.message(path, null));
        TestState.waitFor(() -> DataLayer.messagePaths.contains(answerPath));
        return DataLayer.lastMessage(answerPath);
    }

    // Reads epoch milliseconds in the system zone, the same zone LocalDate.now uses, so the
    // comparisons against today hold.
    private static LocalDate day(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault()).toLocalDate();
    }

    // Forecast keys run from Weather_forecast_day1_ to day4_. Day N must fall N days after today:
    // day1 is tomorrow and day4 is four days on.
    private static void assertFourDaysAfterToday(DataMap forecast) {
        for (int day = 1; day <= 4; day++) {
            String key = "Weather_forecast_day" + day + "_";
            assertEquals(LocalDate.now().plusDays(day), day(forecast.getLong(key + "date")));
            assertNotNull(forecast.getString(key + "condition"));
        }
    }

    @Test
    public void yrAnswersCurrentWeatherWithSunAndFourDayForecast() throws Exception {
        locate(69.65, 18.96);

        DataMap current = request("/WeatherService/Require/YR", "/WeatherService/WeatherInfo");
        // YR answers carry provider code 1; the OpenWeatherMap test expects 0.
        assertEquals(1, current.getInt("Weather_forecast_provider"));
        assertEquals(LocalDate.now(), day(current.getLong("Today_sunrise")));
        assertTrue(current.getLong("Today_sunrise") < current.getLong("Today_sunset"));
        assertNotNull(current.getString("Today_condition"));

        DataMap forecast = request("/WeatherService/RequireForecast/YR", "/WeatherService/WeatherForecastInfo");
        assertEquals(1, forecast.getInt("Weather_forecast_provider"));
        assertFourDaysAfterToday(forecast);
    }

    @Test
    public void openWeatherMapAnswersCurrentWeatherAndFourDayForecast() throws Exception {
        // Southern-hemisphere coordinates, unlike the northern ones in the YR test.
        locate(-33.87, 151.21);

        DataMap current = request("/WeatherService/Require/OWM", "/WeatherService/WeatherInfo");
        assertEquals(0, current.getInt("Weather_forecast_provider"));
        assertEquals(LocalDate.now(), day(current.getLong("Today_sunset")));
        assertTrue(current.getLong("Today_sunrise") < current.getLong("Today_sunset"));

        DataMap forecast = request("/WeatherService/RequireForecast/OWM", "/WeatherService/WeatherForecastInfo");
        assertEquals(0, forecast.getInt("Weather_forecast_provider"));
        assertFourDaysAfterToday(forecast);
        // Day temperature is the evening's, night the morning's: 4 degrees apart in the stand-in.
        assertEquals(4, forecast.getInt("Weather_forecast_day1_day_temperature") - forecast.getInt("Weather_forecast_day1_night_temperature"));
    }

    @Test
    public void withNoKnownLocationNothingIsFetched() throws Exception {
        // There is no locate call here, so the service has no last known location. The sleep and
        // the looper idle give any background fetch time to send something before the check that
        // nothing was sent.
        WeatherService service = Robolectric.setupService(WeatherService.class);
        service.onMessageReceived(TestState.message("/WeatherService/Require/YR", null));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DataLayer.messagePaths.isEmpty());
    }
}
