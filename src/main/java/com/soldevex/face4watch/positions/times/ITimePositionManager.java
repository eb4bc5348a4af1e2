/*
 * Contract for finding where a time digit or the AM/PM mark goes.
 */
package com.soldevex.face4watch.positions.times;

import android.graphics.Point;

public interface ITimePositionManager {

    Point getPosition(TimePositionManagerImage image);

}
