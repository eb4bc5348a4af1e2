/*
 * Contract for finding where a battery-count digit slot is drawn.
 */
package com.soldevex.face4watch.positions.counts;

import android.graphics.Point;

public interface ICountPositionManager {

    Point getPosition(CountPositionManagerImage image);

}
