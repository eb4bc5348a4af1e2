/*
 * Contract for the single, fixed position of the weekday image.
 */
package com.soldevex.face4watch.positions.dayOfWeeks;

import android.graphics.Point;

public interface IDayOfWeekPositionManager {

    Point getPosition();

}
