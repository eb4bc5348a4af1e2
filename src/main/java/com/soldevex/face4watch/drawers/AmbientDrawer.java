/*
 * Renders the low-power face: a plain black canvas, the hour and minute digits, and then the
 * destruction overlay tinted black across the bounds. Digit bitmaps come from the resource storage
 * in the ambient fill type and are tinted with the ambient time colour. They are cached in a
 * ten-slot array, indexed by digit value, that hours and minutes share. update calls clearTable on
 * that cache when either of those two setting keys arrives.
 */
package com.soldevex.face4watch.drawers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.soldevex.basewear.drawers.BaseDrawer;
import com.soldevex.basewear.scale.IScale;
import com.soldevex.basewear.settings.ISettingsChangedReceiver;
import com.soldevex.basewear.times.TimeHelper;
import com.soldevex.consts.RUGGED2SettingsConsts;
import com.soldevex.face4watch.positions.times.ITimePositionManager;
import com.soldevex.face4watch.positions.times.TimePositionManager;
import com.soldevex.face4watch.positions.times.TimePositionManagerImage;
import com.soldevex.face4watch.resources.ResourceStorage;
import com.soldevex.face4watch.resources.ResourceType;
import com.soldevex.face4watch.settings.WearGlobalSettings;

import java.util.Calendar;

public class AmbientDrawer extends BaseDrawer<WearGlobalSettings, ResourceStorage> implements ISettingsChangedReceiver {

    /**
     * Fixed to black in the constructor and used only to tint the destruction overlay.
     */
    private final int backgroundColor;

    private Bitmap destruction;

    /**
     * Digit cache indexed 0 to 9; each entry depends on both the ambient fill type and the ambient
     * time colour.
     */
    private Bitmap[] times = new Bitmap[10];

    private final ITimePositionManager timePositionManager;


    public AmbientDrawer(WearGlobalSettings globalSettings, Resources resources, ResourceStorage resourceStorage, IScale scale) {
        super(globalSettings, resources, resourceStorage, scale);
        backgroundColor = Color.BLACK;

        timePositionManager = new TimePositionManager();
    }

    @Override
    public void update(String key) {
        // Only the two keys that change how a digit bitmap is built touch the cache; any other key
        // falls through the switch with no effect.
        switch (key) {
            case RUGGED2SettingsConsts.SETTINGS_AMBIENT_FILL_TYPE:
            case RUGGED2SettingsConsts.SETTINGS_AMBIENT_TIME_COLOR:
                clearTable(times);
                break;
        }
    }

    public void draw(Canvas canvas, Rect bounds, Calendar calendar) {
        // The overlay must come after the time so that it sits above the digits.
        drawBackground(canvas);

        drawTime(canvas, calendar);

        drawDestruction(canvas, bounds);
    }

    private void drawBackground(Canvas canvas) {
        // Fills the canvas with solid black each frame instead of drawing a background bitmap.
        canvas.drawColor(Color.BLACK);
    }

    private void drawTime(Canvas canvas, Calendar calendar) {
        if (globalSettings.is24Hour()) {
            draw24HourTime(canvas, calendar);
        } else {
            draw12HourTime(canvas, calendar);
        }
    }

    private void draw24HourTime(Canvas canvas, Calendar calendar) {

        // HOUR_OF_DAY runs 0 to 23, so 7 in the morning is drawn as 07.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        drawHour(canvas, hour);

        drawMinute(canvas, minute);
    }

    private void draw12HourTime(Canvas canvas, Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // 13 becomes 1, and 12 and 0 both show as 12. This matches the active face.
        hour = TimeHelper.GetAmPmHour(hour);

        drawHour(canvas, hour);

        drawMinute(canvas, minute);
    }

    private void drawHour(Canvas canvas, int hour) {
        // Splits the hour into tens and ones; for example, 12 gives 1 and 2.
        int firstDigit = hour / 10;
        int secondDigit = hour % 10;

        if (times[firstDigit] == null) {
            times[firstDigit] = bitmapManager.getBitmapFilledWithColor(
                    resources.getTime(firstDigit, globalSettings.getAmbientFillType()),
                    globalSettings.getAmbientTimeColor());
        }

        if (times[secondDigit] == null) {
            times[secondDigit] = bitmapManager.getBitmapFilledWithColor(
                    resources.getTime(secondDigit, globalSettings.getAmbientFillType()),
                    globalSettings.getAmbientTimeColor());
        }

        bitmapDrawer.drawBitmap(canvas, times[firstDigit], timePositionManager.getPosition(TimePositionManagerImage.HourFirstDigit));
        bitmapDrawer.drawBitmap(canvas, times[secondDigit], timePositionManager.getPosition(TimePositionManagerImage.HourSecondDigit));
    }

    private void drawMinute(Canvas canvas, int minute) {
        int firstDigit = minute / 10;
        int secondDigit = minute % 10;

        if (times[firstDigit] == null) {
            times[firstDigit] = bitmapManager.getBitmapFilledWithColor(
                    resources.getTime(firstDigit, globalSettings.getAmbientFillType()),
                    globalSettings.getAmbientTimeColor());
        }

        if (times[secondDigit] == null) {
            times[secondDigit] = bitmapManager.getBitmapFilledWithColor(
                    resources.getTime(secondDigit, globalSettings.getAmbientFillType()),
                    globalSettings.getAmbientTimeColor());
        }

        bitmapDrawer.drawBitmap(canvas, times[firstDigit], timePositionManager.getPosition(TimePositionManagerImage.MinuteFirstDigit));
        bitmapDrawer.drawBitmap(canvas, times[secondDigit], timePositionManager.getPosition(TimePositionManagerImage.MinuteSecondDigit));
    }

    private void drawDestruction(Canvas canvas, Rect bounds) {
        if (destruction == null) {
            // Tinted with backgroundColor and built once; no settings key in update rebuilds it.
            destruction = bitmapManager.getBitmapFilledWithColor(
                    resources.getResource(ResourceType.destruction), backgroundColor);

        }

        bitmapDrawer.drawBitmap(canvas, destruction, bounds);
    }
}
