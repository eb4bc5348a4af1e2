/*
 * Gives a fixed pixel Point for each of the four date digits and the separating dot, with a new
 * Point per call.
 */
package com.soldevex.face4watch.positions.dates;

import android.graphics.Point;

public class DatePositionManager implements IDatePositionManager {
    @Override
    public Point getPosition(DatePositionManagerImage image){

        Point point = null;
        switch (image){
            case DateFirstDigit: {
                // Digits advance 47 right and 45 to 47 down; the dot at 174,40 sits between the
                // second (147,12) and the third (202,67).
                point = new Point(100, -33);
                break;
            }
            case DateSecondDigit: {
                point = new Point(147, 12);
                break;
            }
            case DateThirdDigit: {
                point = new Point(202, 67);
                break;
            }
            case DateFourthDigit: {
                point = new Point(249, 114);
                break;
            }
            case Dot: {
                point = new Point(174, 40);
                break;
            }
        }

        return point;
    }
}
