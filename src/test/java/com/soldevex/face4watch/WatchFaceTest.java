/*
 * Robolectric tests that drive the watch face engine the way the host drives it. start() creates
 * the service and engine, runs onCreate and makes the engine visible. frame() draws one 480x480
 * frame into a bitmap with native graphics so its pixels can be read. Stored settings are seeded
 * in the wear preferences file before start(), while runtime state is set and read through the
 * GlobalSettings singleton. Broadcasts, ambient changes, Google API callbacks and data events are
 * then delivered to the engine. Digits are drawn as bars whose height grows with the value, so
 * many checks count pixels of one exact colour in a single column.
 */
package com.soldevex.face4watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.soldevex.basewear.calendar.CalendarService;
import com.soldevex.basewear.settings.GlobalSettings;
import com.soldevex.face4watch.settings.WearGlobalSettings;
import com.soldevex.testing.DataLayer;
import com.soldevex.testing.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * WatchFace's engine driven as the Wear OS host drives it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DataLayer.ShadowGoogleApiConnector.class)
public class WatchFaceTest {
    /**
     * These are the colours the active face paints; pixels are compared by exact value, so they
     * must match the drawing code exactly.
     */
    private static final int BACKGROUND = Color.rgb(30, 42, 30);
    private static final int ICONS = Color.rgb(113, 113, 113);
    private static final int DATE = Color.rgb(162, 162, 162);

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The engine reads this file when it starts, so tests write to it before start().
     */
    private final SharedPreferences preferences = context.getSharedPreferences("RUGGED2_WEAR_SharedPreferences", 0);
    private CanvasWatchFaceService.Engine engine;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    private void start() {
        WatchFace service = Robolectric.setupService(WatchFace.class);
        engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onVisibilityChanged(true);
    }

    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, 480, 480));
        return bitmap;
    }

    private static WearGlobalSettings settings() {
        return GlobalSettings.getInstance();
    }

    /** How many pixels of the column, from y0 to y1, have the colour. */
    private static int column(Bitmap bitmap, int x, int y0, int y1, int color) {
        // The range runs from y0 inclusive to y1 exclusive, and only exact ARGB matches count, so
        // blended edge pixels are left out.
        int count = 0;
        for (int y = y0; y < y1; y++) {
            if (bitmap.getPixel(x, y) == color) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void activeFaceShowsEachPartInItsPlace() {
        // date_format 1 gives month-first MM.DD, and clock 1 selects the 12 h clock.
        preferences.edit().putInt("date_format", 1).putInt("clock", 1).commit();
        start();
        settings().setBluetoothConnected(true);
        Calendar now = CalendarService.getCalendar();
        Bitmap face = frame();

        assertEquals(BACKGROUND, face.getPixel(240, 470));
        assertEquals(Color.rgb(122, 31, 31), face.getPixel(470, 470));
        assertEquals(ICONS, face.getPixel(170, 370));
        // 12 h clock: PM is a square, AM a circle, at the same place.
        boolean pm = now.get(Calendar.HOUR_OF_DAY) >= 12;
        assertEquals(pm ? ICONS : BACKGROUND, face.getPixel(105, 374));
        // MM.DD: the month in the first two date places; each date digit n is a bar 16 + 7n high.
        int month = now.get(Calendar.MONTH) + 1;
        // For month 7, the first place holds digit 0 and is 16 px high, and the second holds digit
        // 7 and is 16 + 49 = 65 px high.
        assertEquals(16 + 7 * (month / 10), column(face, 150, 0, 68, DATE));
        assertEquals(16 + 7 * (month % 10), column(face, 197, 20, 110, DATE));

        // Dropping Bluetooth blanks the icon at (170, 370) back to the background colour.
        settings().setBluetoothConnected(false);
        assertEquals(BACKGROUND, frame().getPixel(170, 370));
    }

    @Test
    public void twelveHourClockShowsTheHourAfterMidnightAsTwelveOnBothFaces() {
        preferences.edit().putInt("clock", 1).putInt("time_color", 0xFF00C0FF).putInt("ambient_time_color", 0xFF00C0FF).commit();
        start();
        // A zone in which it is now about half past midnight.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // This is the offset in minutes that makes local time 00:30, kept between -12:00 and
        // +12:00. For example, at 13:10 UTC, 30 - 790 = -760, which is below -720, so 1440 is
        // added to give +680 (GMT+11:20).
        int offset = 30 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        offset += offset < -720 ? 1440 : 0;
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra(Intent.EXTRA_TIMEZONE,
                String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // The looper is idled so the engine's receiver applies the new zone before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        // The hour must read 12, not 0: digit 1 is 40 + 14 = 54 px and digit 2 is 40 + 28 = 68 px.
        // The active face and the ambient face after onAmbientModeChanged(true) must both match.
        Bitmap face = frame();

        // Hour digits 1 and 2: time digit n is a bar 40 + 14n high.
        assertEquals(54, column(face, 58, 0, 480, 0xFF00C0FF));
        assertEquals(68, column(face, 170, 0, 480, 0xFF00C0FF));
        engine.onAmbientModeChanged(true);
        face = frame();
        assertEquals(54, column(face, 58, 0, 480, 0xFF00C0FF));
        assertEquals(68, column(face, 170, 0, 480, 0xFF00C0FF));
    }

    @Test
    public void ambientFaceShowsTimeInChosenFillAndColourAndLeavingItKeepsScreenOn() {
        // Fill type 2 draws hollow outlined digits in ambient. active_time 15 is the time the
        // screen should stay on after ambient ends.
        preferences.edit().putInt("ambient_time_color", 0xFF00C0FF).putInt("ambient_fill_type", 2).putInt("active_time", 15).commit();
        start();
        engine.onAmbientModeChanged(true);
        int hour = CalendarService.getCalendar().get(Calendar.HOUR_OF_DAY);
        Bitmap face = frame();

        // The ambient background is black across the face, including the corner that is coloured
        // on the active face.
        assertEquals(Color.BLACK, face.getPixel(240, 470));
        assertEquals(Color.BLACK, face.getPixel(470, 470));
        // The first hour digit: a thin outline, 3 px top and bottom, hollow inside.
        assertEquals(6, column(face, 58, 199, 459, 0xFF00C0FF));
        assertEquals(0, column(face, 58, 199, 459, Color.WHITE));

        engine.onAmbientModeChanged(false);
        // Leaving ambient takes a wake lock that is still held after 14 s and released by 16 s,
        // matching active_time 15. The active background then returns.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(wakeLock.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(wakeLock.isHeld());
        assertEquals(BACKGROUND, frame().getPixel(240, 470));
    }

    @Test
    public void connectionFailureShowsNotConnectedScreenUntilAmbientChanges() {
        start();
        ((GoogleApiClient.OnConnectionFailedListener) engine).onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        // After a SERVICE_MISSING failure the frame is the not-connected screen: a black
        // background with its text drawn in rows 170 to 300.
        Bitmap face = frame();

        assertEquals(Color.BLACK, face.getPixel(240, 470));
        int text = 0;
        for (int x = 0; x < 480; x++) {
            // Each column range spans 130 rows, so 130 minus the black count gives the non-black
            // pixels in it. Summed over the width, a total above 100 shows that text was drawn.
            text += 130 - column(face, x, 170, 300, Color.BLACK);
        }
        assertTrue(text > 100);
        assertEquals(Arrays.asList("Google Play services", "are missing."), settings().getNotConnectedReason());

        // A second failure within UpdateDelays' interval is not shown.
        ((GoogleApiClient.OnConnectionFailedListener) engine).onConnectionFailed(new ConnectionResult(ConnectionResult.TIMEOUT));
        assertEquals(Arrays.asList("Google Play services", "are missing."), settings().getNotConnectedReason());

        // Entering and leaving ambient dismisses the not-connected screen, so the normal
        // background returns.
        engine.onAmbientModeChanged(true);
        engine.onAmbientModeChanged(false);
        assertEquals(BACKGROUND, frame().getPixel(240, 470));
    }

    @Test
    public void dataItemsFromThePhoneAreStoredAndRedrawn() throws Exception {
        start();
        DataMap config = new DataMap();
        config.putInt("date_format", 1);
        config.putInt("ambient_time_color", 0xFFFF0000);
        config.putInt("notification_enabled_in_ambient", 1);
        DataMap battery = new DataMap();
        battery.putInt("BatteryLevel", 100);
        // Values in a TYPE_DELETED event are ignored, so the phone battery stays at 100 rather
        // than 5.
        DataMap ignored = new DataMap();
        ignored.putInt("BatteryLevel", 5);
        dataChanged(event(DataEvent.TYPE_CHANGED, "/WATCH_FACE_CONFIG_RUGGED2", config),
                event(DataEvent.TYPE_CHANGED, "/PhoneBatteryLevelService/BatteryInfo", battery),
                event(DataEvent.TYPE_DELETED, "/PhoneBatteryLevelService/BatteryInfo", ignored));

        assertFalse(settings().isDDMMFormat());
        assertEquals(100, settings().getPhoneBatteryLevel());
        // TestState.get reads the engine's field by name. notification_enabled_in_ambient 1 is
        // expected to leave the style's ambientPeekMode at 0.
        Object style = TestState.get(engine, "watchFaceStyle");
        assertEquals(0, TestState.get(style, "ambientPeekMode"));
        // Phone battery digits 1, 0, 0: bars 9, 6 and 6 px high (digit n is 6 + 3n).
        Bitmap face = frame();
        assertEquals(9, column(face, 336, 44, 84, ICONS));
        assertEquals(6, column(face, 357, 65, 105, ICONS));

        // The colour change arrives while the face is ambient. The next frame must use the new
        // green with no red left, so a config event changes the ambient colour without leaving
        // ambient.
        engine.onAmbientModeChanged(true);
        frame();
        DataMap colour = new DataMap();
        colour.putInt("ambient_time_color", 0xFF00FF00);
        dataChanged(event(DataEvent.TYPE_CHANGED, "/WATCH_FACE_CONFIG_RUGGED2", colour));
        face = frame();
        assertTrue(column(face, 58, 199, 459, 0xFF00FF00) >= 40);
        assertEquals(0, column(face, 58, 199, 459, 0xFFFF0000));
    }

    @Test
    public void broadcastsUpdateBatteryTimeZoneAndBluetooth() {
        start();
        // Level 90 on a scale of 200 gives 45 percent.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 200));
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra(Intent.EXTRA_TIMEZONE, "Asia/Kathmandu"));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(45, settings().getWatchBatteryLevel());
        // A named zone is applied as given, not only GMT offsets.
        assertEquals("Asia/Kathmandu", CalendarService.getCalendar().getTimeZone().getID());
        assertTrue(settings().isBluetoothConnected());

        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings().isBluetoothConnected());
    }

    @Test
    public void vibratesOnTheHourOnceAndWhenTheConnectionIsSuspended() throws Exception {
        start();
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        // A zone in which this minute is a whole hour, other than midnight.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // In the last two seconds of a minute the test waits 3 s, so the minute cannot change
        // between choosing the zone and the tick.
        if (utc.get(Calendar.SECOND) >= 58) {
            Thread.sleep(3000);
            utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        }
        // This is the offset to the next whole hour. For example, at 14:25 UTC, 35 minutes gives
        // GMT+00:35, which is 15:00 local. At 23:25 UTC the next hour would be midnight, so 120 -
        // 25 = 95 gives GMT+01:35 and 01:00 instead.
        int minutes = (utc.get(Calendar.HOUR_OF_DAY) == 23 ? 120 : 60) - utc.get(Calendar.MINUTE);
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED)
                .putExtra(Intent.EXTRA_TIMEZONE, String.format("GMT+%02d:%02d", minutes / 60, minutes % 60)));
        shadowOf(Looper.getMainLooper()).idle();

        // The first tick on the hour vibrates with the pattern 0, 200, 100, 200, 0. After 2 s, a
        // second tick in the same hour does not vibrate again.
        engine.onTimeTick();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(Arrays.asList(0L, 200L, 100L, 200L, 0L), toList(shadowOf(vibrator).getPattern()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        engine.onTimeTick();
        assertFalse(shadowOf(vibrator).isVibrating());

        ((GoogleApiClient.ConnectionCallbacks) engine).onConnectionSuspended(GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED);
        // A suspended connection gives a single 300 ms pulse.
        assertEquals(Collections.singletonList(300L), toList(shadowOf(vibrator).getPattern()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // With vibration_enabled set to 0, the next suspension does not vibrate, so the preference
        // change takes effect without a restart.
        preferences.edit().putInt("vibration_enabled", 0).commit();
        ((GoogleApiClient.ConnectionCallbacks) engine).onConnectionSuspended(GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void requestsToThePhoneAreThrottled() throws Exception {
        start();
        // start() sends only the configuration request, not yet the battery request.
        assertEquals(Collections.singletonList("/ConfigurationService/Require"), DataLayer.messagePaths);

        frame();
        frame();
        // Two frames in a row send the phone battery request only once.
        assertEquals(1, Collections.frequency(DataLayer.messagePaths, "/PhoneBatteryLevelService/Require"));

        // Two minutes on, an active frame asks again, an ambient one not yet.
        TestState.set("com.soldevex.basewear.delays.UpdateDelays", "batteryTime", System.currentTimeMillis() - 120000);
        // With batteryTime two minutes back, an ambient frame does not ask the phone, but the next
        // active frame does.
        engine.onAmbientModeChanged(true);
        frame();
        assertEquals(1, Collections.frequency(DataLayer.messagePaths, "/PhoneBatteryLevelService/Require"));
        engine.onAmbientModeChanged(false);
        frame();
        assertEquals(2, Collections.frequency(DataLayer.messagePaths, "/PhoneBatteryLevelService/Require"));

        // Eleven minutes back is past the ambient interval too, so an ambient frame asks as well.
        TestState.set("com.soldevex.basewear.delays.UpdateDelays", "batteryTime", System.currentTimeMillis() - 660000);
        engine.onAmbientModeChanged(true);
        frame();
        assertEquals(3, Collections.frequency(DataLayer.messagePaths, "/PhoneBatteryLevelService/Require"));
    }

    /**
     * Boxes the vibration pattern so it can be compared with a List of Long values.
     */
    private static List<Long> toList(long[] values) {
        Long[] boxed = new Long[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
        }
        return Arrays.asList(boxed);
    }

    /** Hands the events to the listener that the engine gives the data layer. */
    private void dataChanged(final DataEvent... events) throws Exception {
        // TestState.get reads the listener the engine keeps under this field name, so the events
        // reach the same code the data layer would call.
        DataApi.DataListener listener = (DataApi.DataListener) TestState.get(engine, "onDataChangedListener");
        // The buffer wraps an empty holder and only its iterator is overridden, so the events
        // reach the listener only through iteration.
        listener.onDataChanged(new DataEventBuffer(DataHolder.empty(0)) {
            @Override
            public Iterator<DataEvent> iterator() {
                return Arrays.asList(events).iterator();
            }
        });
    }

    private static DataEvent event(final int type, final String path, final DataMap dataMap) {
        final DataItem item = new DataItem() {
            private byte[] data = dataMap.toByteArray();
            public Uri getUri() { return Uri.parse("wear://phone" + path); }
            public byte[] getData() { return data; }
            public DataItem setData(byte[] newData) { data = newData; return this; }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        return new DataEvent() {
            public int getType() { return type; }
            public DataItem getDataItem() { return item; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
    }
}
