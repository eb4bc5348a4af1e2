package com.soldevex.basewear.services.fitness;

/**
 * Receives the step count read by DailyStepsService, which is 0 when nothing was read.
 */
public interface IDailyStepsUpdated {
    void dailyStepsUpdated(int dailySteps);
}
