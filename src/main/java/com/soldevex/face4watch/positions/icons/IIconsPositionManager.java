/*
 * Contract for finding where a status icon is drawn.
 */
package com.soldevex.face4watch.positions.icons;

import android.graphics.Point;

public interface IIconsPositionManager {

    Point getPosition(IconsPositionManagerImage image);

}
