/*
 * Returns a fixed pixel Point for the four clock digits and the AM/PM mark, creating a new Point
 * per call.
 */
package com.soldevex.face4watch.positions.times;

import android.graphics.Point;

public class TimePositionManager implements ITimePositionManager{

    @Override
    public Point getPosition(TimePositionManagerImage image){

        Point point = null;
        switch (image){
            case HourFirstDigit: {
                // Each second digit sits 115 right and 116 up from the first, and the minute pair
                // starts 254 right and 23 down from the hour pair.
                point = new Point(-72, 199);
                break;
            }
            case HourSecondDigit: {
                point = new Point(43, 83);
                break;
            }
            case MinuteFirstDigit: {
                point = new Point(182, 222);
                break;
            }
            case MinuteSecondDigit: {
                point = new Point(297, 106);
                break;
            }
            case AMOrPM: {
                point = new Point(91, 370);
                break;
            }
        }

        return point;
    }
}
