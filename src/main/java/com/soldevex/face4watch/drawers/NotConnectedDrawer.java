/*
 * Draws a full-screen notice on black. It shows two fixed lines saying the phone and watch could
 * not connect, a "Reason:" heading, one line per reason taken from the settings, and a tap prompt
 * below them. Every line is centred on x 240, and its coordinates are passed through
 * positionCalculator before drawing. The number of reasons pushes the prompt further down.
 */
package com.soldevex.face4watch.drawers;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;

import com.soldevex.basewear.bitmaps.PositionCalculator;
import com.soldevex.basewear.drawers.BaseDrawer;
import com.soldevex.basewear.paints.PaintFactory;
import com.soldevex.face4watch.resources.ResourceStorage;
import com.soldevex.face4watch.settings.WearGlobalSettings;

import java.util.List;

public class NotConnectedDrawer extends BaseDrawer<WearGlobalSettings, ResourceStorage> {

    private final float fontSize;

    private final String unableToConnectPart1 = "Unable to establish connection";

    private final String unableToConnectPart2 = "between phone and watch.";

    private final String reason = "Reason: ";

    private final String tapToDisappear = "TAP TO DISAPPEAR";

    private Paint paint;

    private final PositionCalculator positionCalculator;

    public NotConnectedDrawer(WearGlobalSettings globalSettings, Resources resources, ResourceStorage resourceStorage) {
        super(globalSettings, resources, resourceStorage, globalSettings);
        positionCalculator = new PositionCalculator(globalSettings);
        // 10 dp converted to pixels for this display; for example, 20 px at density 2.
        this.fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
    }

    public void draw(Canvas canvas, Rect bounds) {
        canvas.drawColor(Color.BLACK);

        // The paint is created on the first draw and reused for every line after that.
        if (paint == null) {
            paint = PaintFactory.CreateTextPaint(Color.WHITE, fontSize);
        }

        drawTextCenterAligned(canvas, unableToConnectPart1, new Point(240, 190), paint);

        drawTextCenterAligned(canvas, unableToConnectPart2, new Point(240, 215), paint);

        drawTextCenterAligned(canvas, reason, new Point(240, 240), paint);

        int offsetY = 0;
        List<String> reasons = globalSettings.getNotConnectedReason();

        // Each reason goes 25 units below the previous one, starting at 265. With two reasons they
        // land at 265 and 290 and the prompt at 370; with none, the prompt sits at 320.
        for (String r : reasons) {
            drawTextCenterAligned(canvas, r, new Point(240, offsetY + 265), paint);
            offsetY += 25;
        }

        drawTextCenterAligned(canvas, tapToDisappear, new Point(240, offsetY + 320), paint);
    }

    private void drawTextCenterAligned(Canvas canvas, String text, Point position, Paint paint) {
        float w = paint.measureText(text);
        float calculateX = positionCalculator.getPosition(position.x);
        float calculateY = positionCalculator.getPosition(position.y);


        Log.d("CENTER TEXT", text + " => W: " + w + ", X: " + calculateX + ", Y: " + calculateY);

        // Shifting x left by half the measured width centres the text on the mapped point, and y
        // is used as the text baseline.
        canvas.drawText(text, calculateX - (w / 2), calculateY, paint);
    }
}
