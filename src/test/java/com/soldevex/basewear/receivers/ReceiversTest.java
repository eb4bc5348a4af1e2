/*
 * Robolectric tests of the two watch-side message receivers. Each test builds a DataMap,
 * serialises it into a MessageEvent at a known path, and calls onMessageReceived through
 * TestState.offMainThread. It then reads the data item the service published through the shadowed
 * PutDataMapRequest at the same path. The weather test sends a current-weather message and then a
 * forecast message, and checks which keys each published item keeps.
 */
package com.soldevex.basewear.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.soldevex.testing.DataLayer;
import com.soldevex.testing.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The watch republishes the phone's battery and weather messages as data items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DataLayer.ShadowPutDataMapRequest.class)
public class ReceiversTest {

    @Before
    public void setUp() throws Exception {
        // Shared test state is reset so the wait conditions on DataLayer.dataItems count only this
        // test's items.
        TestState.reset();
    }

    @Test
    public void batteryMessageBecomesDataItemAtSamePath() throws Exception {
        final PhoneBatteryLevelReceiverService service = Robolectric.setupService(PhoneBatteryLevelReceiverService.class);
        DataMap battery = new DataMap();
        battery.putInt("BatteryLevel", 64);
        final MessageEvent event = TestState.message("/PhoneBatteryLevelService/BatteryInfo", battery.toByteArray());
        // The handler runs through offMainThread, which waits until the given condition holds;
        // here that means until any data item appears.
        TestState.offMainThread(() -> service.onMessageReceived(event), () -> !DataLayer.dataItems.isEmpty());

        assertEquals(64, DataLayer.lastDataItem("/PhoneBatteryLevelService/BatteryInfo").getInt("BatteryLevel"));
    }

    @Test
    public void weatherMessagesBecomeDataItemsWithTheKnownKeysOnly() throws Exception {
        final WeatherReceiverService service = Robolectric.setupService(WeatherReceiverService.class);
        DataMap current = new DataMap();
        current.putInt("Weather_forecast_provider", 1);
        current.putInt("Today_temperature", -3);
        current.putString("Today_condition", "snow");
        current.putLong("Today_sunrise", 1000L);
        current.putLong("Today_sunset", 2000L);
        // The service does not know this key, and it must not be copied into the published item.
        current.putString("Unknown", "x");
        final MessageEvent currentEvent = TestState.message("/WeatherService/WeatherInfo", current.toByteArray());
        // The wait ends when exactly one item exists, so the forecast wait below can count to two.
        TestState.offMainThread(() -> service.onMessageReceived(currentEvent), () -> DataLayer.dataItems.size() == 1);

        DataMap item = DataLayer.lastDataItem("/WeatherService/WeatherInfo");
        assertEquals(-3, item.getInt("Today_temperature"));
        assertEquals("snow", item.getString("Today_condition"));
        assertEquals(2000L, item.getLong("Today_sunset"));
        assertFalse(item.containsKey("Unknown"));

        // This provider-0 forecast carries only day-3 keys. The item must hold them, and no other
        // day's key or current-weather key.
        DataMap forecast = new DataMap();
        forecast.putInt("Weather_forecast_provider", 0);
        forecast.putString("Weather_forecast_day3_condition", "rain");
        forecast.putInt("Weather_forecast_day3_night_temperature", 4);
        final MessageEvent forecastEvent = TestState.message("/WeatherService/WeatherForecastInfo", forecast.toByteArray());
        TestState.offMainThread(() -> service.onMessageReceived(forecastEvent), () -> DataLayer.dataItems.size() == 2);

        item = DataLayer.lastDataItem("/WeatherService/WeatherForecastInfo");
        assertEquals("rain", item.getString("Weather_forecast_day3_condition"));
        assertEquals(4, item.getInt("Weather_forecast_day3_night_temperature"));
        assertFalse(item.containsKey("Weather_forecast_day1_condition"));
        assertFalse(item.containsKey("Today_condition"));
    }
}
