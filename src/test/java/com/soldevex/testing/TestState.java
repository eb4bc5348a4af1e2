package com.soldevex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.MessageEvent;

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

    /** A field of the object's class or of a class it extends. */
    public static Object get(Object owner, String fieldName) throws Exception {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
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

    /**
     * Runs the main looper until the background work that the code started has done what it waits
     * for.
     */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("the background work did not end");
        }
    }

    /** The message that the data layer would hand a listener service. */
    public static MessageEvent message(final String path, final byte[] data) {
        return new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return data; }
            public String getSourceNodeId() { return "node"; }
        };
    }
}
