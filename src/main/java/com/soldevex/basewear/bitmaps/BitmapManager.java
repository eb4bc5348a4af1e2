/*
 * The methods build on one another: getBitmap decodes and scales, the fill method recolours that
 * result, and the rotating method turns the recoloured bitmap. Every call decodes the resource
 * again and returns new bitmaps, so callers keep any they reuse.
 */
package com.soldevex.basewear.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.soldevex.basewear.scale.IScale;

/**
 * Decodes drawables and scales them from the 480 px layout to the screen.
 */
public class BitmapManager {
    private final Resources resources;
    private final IScale scale;

    public BitmapManager(Resources resources, IScale scale) {
        this.resources = resources;
        this.scale = scale;
    }

    public Bitmap getBitmap(int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
        // Each side is multiplied by the scale and rounded: a 100 px image at scale 0.6667 becomes
        // 67 px. The true flag smooths the resample.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale.getScale()),
                Math.round(bitmap.getHeight() * scale.getScale()), true);
    }

    /**
     * Every pixel of the shape takes the colour; its transparency is kept.
     */
    public Bitmap getBitmapFilledWithColor(int id, int color) {
        Bitmap bitmap = getBitmap(id);
        // The new bitmap starts fully transparent, so areas that are transparent in the source
        // stay transparent.
        Bitmap filled = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps the source's alpha and replaces its colour with the given one.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(filled).drawBitmap(bitmap, 0, 0, paint);
        return filled;
    }

    public Bitmap getBitmapFilledWithColorWithRotation(int id, int color, float degrees) {
        Bitmap bitmap = getBitmapFilledWithColor(id, color);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For angles that are not multiples of 90 the result grows to hold the turned corners, so
        // a 100 px square at 45 degrees comes back about 141 px wide.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
