package com.soldevex.basewear.services.fitness;

/**
 * DailyStepsService checks this before every step read.
 */
public interface IDailyStepsVisible {
    boolean areDailyStepsVisible();
}
