/*
 * Looks up a fixed pixel Point for each battery-count digit slot, creating a new Point on every
 * call.
 */
package com.soldevex.face4watch.positions.counts;

import android.graphics.Point;

public class CountPositionManager implements ICountPositionManager {
    @Override
    public Point getPosition(CountPositionManagerImage image){

        Point point = null;
        // A null image throws NullPointerException here; each constant has a case, so null never
        // comes back.
        switch (image){
            case PhoneBatteryFirstDigit: {
                // Phone digits step 21 right and 21 down: 316,44 then 337,65 then 358,86.
                point = new Point(316, 44);
                break;
            }
            case PhoneBatterySecondDigit: {
                point = new Point(337, 65);
                break;
            }
            case PhoneBatteryThirdDigit: {
                point = new Point(358, 86);
                break;
            }
            case WatchBatteryFirstDigit: {
                // Watch digits step 21 right and 21 up: 53,102 then 74,81 then 95,60.
                point = new Point(53, 102);
                break;
            }
            case WatchBatterySecondDigit: {
                point = new Point(74, 81);
                break;
            }
            case WatchBatteryThirdDigit: {
                point = new Point(95, 60);
                break;
            }
        }

        return point;
    }
}
