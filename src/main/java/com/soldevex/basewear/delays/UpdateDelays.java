package com.soldevex.basewear.delays;

/**
 * Throttles what the face would otherwise do on every frame: the not-connected screen and the phone
 * battery requests.
 */
public class UpdateDelays {
    private static final long CONNECTION_ERROR_INTERVAL = 60 * 1000;
    private static final long BATTERY_ON_ACTIVE_INTERVAL = 60 * 1000;
    private static final long BATTERY_ON_AMBIENT_INTERVAL = 10 * 60 * 1000;

    private static long errorDisplayedTime;
    private static long batteryTime;

    public static boolean shouldDisplayConnectionError() {
        return System.currentTimeMillis() - errorDisplayedTime >= CONNECTION_ERROR_INTERVAL;
    }

    public static void errorDisplayed() {
        errorDisplayedTime = System.currentTimeMillis();
    }

    /**
     * A received level starts the interval again, as a request does.
     */
    public static void batteryUpdated() {
        batteryTime = System.currentTimeMillis();
    }

    public static boolean shouldUpdateBatteryOnActive() {
        return shouldUpdateBattery(BATTERY_ON_ACTIVE_INTERVAL);
    }

    public static boolean shouldUpdateBatteryOnAmbient() {
        return shouldUpdateBattery(BATTERY_ON_AMBIENT_INTERVAL);
    }

    /**
     * A true answer counts as the request, so the next one waits a whole interval.
     */
    private static boolean shouldUpdateBattery(long interval) {
        if (System.currentTimeMillis() - batteryTime < interval) {
            return false;
        }
        batteryUpdated();
        return true;
    }
}
