/*
 * Returns a fixed pixel Point for the phone-battery, watch-battery and Bluetooth icons, creating a
 * new one on each call.
 */
package com.soldevex.face4watch.positions.icons;

import android.graphics.Point;

public class IconsPositionManager implements IIconsPositionManager {
    @Override
    public Point getPosition(IconsPositionManagerImage image){

        Point point = null;
        // All three constants have cases, so a non-null image never yields null; a null image
        // throws NullPointerException.
        switch (image){
            case PhoneBattery: {
                point = new Point(293, 17);
                break;
            }
            case WatchBattery: {
                point = new Point(26, 123);
                break;
            }
            case Bluetooth: {
                point = new Point(152, 341);
                break;
            }
        }

        return point;
    }
}
