/*
 * Reads today's step total from the Fitness History API and delivers it asynchronously through an
 * IDailyStepsUpdated callback. The read is attempted only when the IDailyStepsVisible check
 * returns false and the shared GoogleApiClient is already connected. Otherwise the call does
 * nothing, and no callback fires.
 */
package com.soldevex.basewear.services.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DailyTotalResult;

public class DailyStepsService {

    private final GoogleApiClient googleApiClient;
    private final IDailyStepsUpdated dailyStepsUpdated;
    private final IDailyStepsVisible dailyStepsVisible;

    public DailyStepsService(GoogleApiClient googleApiClient, IDailyStepsVisible dailyStepsVisible, IDailyStepsUpdated dailyStepsUpdated) {
        this.dailyStepsVisible = dailyStepsVisible;
        this.dailyStepsUpdated = dailyStepsUpdated;
        this.googleApiClient = googleApiClient;
    }

    public void getDailySteps() {
        // The read runs only when areDailyStepsVisible() returns false.
        if (!dailyStepsVisible.areDailyStepsVisible()) {
            // Declared final so the anonymous callback can capture it; it is the value reported
            // when the read fails or returns a null result.
            final int currentDailySteps = 0;
            // connect() does not wait for the connection, so a client that starts out disconnected
            // usually fails the check below, and this call then returns without reading.
            checkConnection();
            if (googleApiClient.isConnected()) {
                PendingResult<DailyTotalResult> totalResult = Fitness.HistoryApi.readDailyTotal(googleApiClient, DataType.TYPE_STEP_COUNT_DELTA);
                totalResult.setResultCallback(new ResultCallback<DailyTotalResult>() {
                    @Override
                    public void onResult(DailyTotalResult dailyTotalResult) {
                        int dailySteps = currentDailySteps;
                        // A failed status reports 0, and a successful but empty total also reports
                        // 0, so the callback always receives a count.
                        if (dailyTotalResult != null && dailyTotalResult.getStatus().isSuccess()) {
                            DataSet dailyTotalSet = dailyTotalResult.getTotal();
                            if (dailyTotalSet != null && !dailyTotalSet.isEmpty()) {
                                // readDailyTotal aggregates the whole day, so the first data point
                                // holds the total; for example, 8,000 recorded steps arrive as a
                                // single point with FIELD_STEPS 8000.
                                DataPoint dailyTotal = dailyTotalSet.getDataPoints().get(0);
                                dailySteps = dailyTotal.getValue(Field.FIELD_STEPS).asInt();
                            } else {
                                dailySteps = 0;
                            }
                        }
                        dailyStepsUpdated.dailyStepsUpdated(dailySteps);
                    }
                });
            }
        }
    }

    private void checkConnection() {
        // A null client is skipped here, but getDailySteps calls isConnected right after, so a
        // null client still fails there.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }
}
