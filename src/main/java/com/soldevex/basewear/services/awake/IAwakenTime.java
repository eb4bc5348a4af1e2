/*
 * Supplies the wake duration AwakeService uses; zero disables waking.
 */
package com.soldevex.basewear.services.awake;

public interface IAwakenTime {
    int getAwakenTime();
}
