/*
 * Drives the phone's ConfigurationService and PhoneBatteryLevelService with messages shaped as the
 * watch sends them, then checks what they hand the data layer, which the DataLayer shadows record
 * rather than send. TestState.reset runs before each test, so static fields and recorded lists
 * left by an earlier test are cleared.
 */
package com.soldevex.face4watch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.soldevex.testing.DataLayer;
import com.soldevex.testing.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The phone answers the watch's configuration and battery requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DataLayer.ShadowGoogleApiConnector.class, DataLayer.ShadowPutDataMapRequest.class})
public class PhoneServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void configurationRequestPublishesEveryStoredSetting() {
        // Only two settings are stored, so the active_time of 10 checked below comes from a
        // default, not from these preferences.
        context.getSharedPreferences("RUGGED2_SharedPreferences", 0).edit()
                .putInt("ambient_time_color", 0xFF123456).putInt("date_format", 1).commit();
        ConfigurationService service = Robolectric.setupService(ConfigurationService.class);

        // This service answers by publishing a data item, which lastDataItem reads, not by sending
        // a message.
        service.onMessageReceived(TestState.message("/ConfigurationService/Require", null));
        DataMap settings = DataLayer.lastDataItem("/WATCH_FACE_CONFIG_RUGGED2");
        assertEquals(0xFF123456, settings.getInt("ambient_time_color"));
        assertEquals(1, settings.getInt("date_format"));
        assertEquals(10, settings.getInt("active_time"));
    }

    @Test
    public void batteryRequestSendsPercentageNowAndAtEachChange() throws Exception {
        // The broadcast is sticky, so the level is already there before the service starts. 57 of
        // a scale of 200 is 28.5 percent, and the check below expects 28.
        context.sendStickyBroadcast(battery(57, 200));
        PhoneBatteryLevelService service = Robolectric.setupService(PhoneBatteryLevelService.class);

        // A request on the configuration path must not make the battery service send anything.
        // Idling the looper and sleeping give any stray work time to show up before the empty
        // check.
        service.onMessageReceived(TestState.message("/ConfigurationService/Require", null));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertTrue(DataLayer.messagePaths.isEmpty());

        service.onMessageReceived(TestState.message("/PhoneBatteryLevelService/Require", null));
        TestState.waitFor(() -> DataLayer.messagePaths.size() == 1);
        assertEquals(28, DataLayer.lastMessage("/PhoneBatteryLevelService/BatteryInfo").getInt("BatteryLevel"));

        // A later change, sent as a plain broadcast, must bring a second message: 80 of 100 is
        // sent as 80.
        context.sendBroadcast(battery(80, 100));
        TestState.waitFor(() -> DataLayer.messagePaths.size() == 2);
        assertEquals(80, DataLayer.lastMessage("/PhoneBatteryLevelService/BatteryInfo").getInt("BatteryLevel"));
    }

    private static Intent battery(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale);
    }
}
