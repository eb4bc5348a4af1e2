package com.soldevex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

/**
 * The app keeps its settings and senders in static holders, which outlive a test's application.
 */
public class TestState {

    public static void reset() throws Exception {
        set("com.soldevex.base.settings.SettingsHelper$GlobalSettingsLoader", "instance", null);
        set("com.soldevex.basewear.settings.GlobalSettings$GlobalSettingsLoader", "instance", null);
        set("com.soldevex.basemobile.settings.SettingsSender$GlobalSettingsSenderLoader", "connector", null);
        set("com.soldevex.basemobile.settings.SettingsSender$GlobalSettingsSenderLoader", "sender", null);
        set("com.soldevex.basewear.delays.UpdateDelays", "errorDisplayedTime", 0L);
        set("com.soldevex.basewear.delays.UpdateDelays", "batteryTime", 0L);
        DataLayer.clear();
    }

    public static void set(String className, String fieldName, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Object get(Object owner, String fieldName) throws Exception {
        Field field = owner.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Runs the call on a background thread, as the host calls a listener service, while the main
     * looper runs what it posts, until the call ends or it has handed the data layer what done
     * waits for. A call still waiting for the data layer's answer, which never comes here, is
     * interrupted.
     */
    public static void offMainThread(Runnable call, BooleanSupplier done) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<?> future = executor.submit(call);
            for (int i = 0; i < 200 && !future.isDone() && !done.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            if (future.isDone()) {
                future.get();
            }
        } finally {
            executor.shutdownNow();
        }
    }
}
