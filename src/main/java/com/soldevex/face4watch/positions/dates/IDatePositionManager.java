/*
 * Contract for finding where a date digit or the dot goes.
 */
package com.soldevex.face4watch.positions.dates;

import android.graphics.Point;

public interface IDatePositionManager {
    Point getPosition(DatePositionManagerImage image);
}
