/*
 * Wakes the screen for a configured time with a timed full wake lock, and does nothing when that
 * time is zero.
 */
package com.soldevex.basewear.services.awake;

import android.os.PowerManager;

public class AwakeService {

    private final PowerManager powerManager;
    private final IAwakenTime awakenTime;

    public AwakeService(PowerManager powerManager, IAwakenTime awakenTime){
        this.powerManager = powerManager;
        this.awakenTime = awakenTime;
    }

    public void acquireAwake() {
        // The configured time is used as the acquire timeout in milliseconds, so each call builds
        // a new lock that releases itself.
        if (awakenTime.getAwakenTime() != 0) {
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "FACE4WatchAwakenTag");
            wakeLock.acquire(awakenTime.getAwakenTime());
        }
    }
}
