/*
 * Always returns the same weekday image position, as a new Point on each call.
 */
package com.soldevex.face4watch.positions.dayOfWeeks;

import android.graphics.Point;

public class DayOfWeekPositionManager implements IDayOfWeekPositionManager {
    @Override
    public Point getPosition() {
        return new Point(191, -3);
    }
}
