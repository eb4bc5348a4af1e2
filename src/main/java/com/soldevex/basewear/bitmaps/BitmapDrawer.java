package com.soldevex.basewear.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.soldevex.basewear.scale.IScale;

public class BitmapDrawer {
    private final PositionCalculator positionCalculator;

    public BitmapDrawer(IScale scale) {
        positionCalculator = new PositionCalculator(scale);
    }

    /**
     * The point is the bitmap's top left corner in the 480 px layout.
     */
    public void drawBitmap(Canvas canvas, Bitmap bitmap, Point position) {
        canvas.drawBitmap(bitmap, positionCalculator.getPosition(position.x), positionCalculator.getPosition(position.y), null);
    }

    /**
     * Stretches the bitmap over the rectangle, which is already in screen pixels.
     */
    public void drawBitmap(Canvas canvas, Bitmap bitmap, Rect bounds) {
        canvas.drawBitmap(bitmap, null, bounds, null);
    }
}
