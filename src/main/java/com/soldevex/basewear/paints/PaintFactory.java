/*
 * Creates an anti-aliased text paint with a given colour and text size, as a new Paint on each
 * call.
 */
package com.soldevex.basewear.paints;

import android.graphics.Paint;

public class PaintFactory {
    public static Paint CreateTextPaint(int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        return paint;
    }
}
