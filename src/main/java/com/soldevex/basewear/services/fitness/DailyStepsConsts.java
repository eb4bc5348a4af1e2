/*
 * Holds the key string under which the daily step count is stored.
 */
package com.soldevex.basewear.services.fitness;

public class DailyStepsConsts {

    public final static String KEY_DAILY_STEPS = "Daily_steps";
}
