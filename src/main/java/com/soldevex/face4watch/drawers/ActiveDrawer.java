/*
 * Renders the interactive watch face each frame by stacking bitmaps onto a canvas. The layers are
 * the background, day of week, time, date, both battery readouts, an optional AM/PM mark and
 * Bluetooth icon, then the destruction overlay. Each digit or icon bitmap is built lazily from the
 * resource storage the first time it is needed, tinted with a colour from the global settings, and
 * then kept in a field or in a ten-slot array indexed by digit value. Position managers created in
 * the constructor say where each piece goes, and draw is the single entry point that fixes the
 * layering order.
 */
package com.soldevex.face4watch.drawers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.soldevex.basewear.drawers.BaseDrawer;
import com.soldevex.basewear.scale.IScale;
import com.soldevex.basewear.settings.ISettingsChangedReceiver;
import com.soldevex.basewear.times.TimeHelper;
import com.soldevex.face4watch.positions.counts.CountPositionManager;
import com.soldevex.face4watch.positions.counts.CountPositionManagerImage;
import com.soldevex.face4watch.positions.counts.ICountPositionManager;
import com.soldevex.face4watch.positions.dates.DatePositionManager;
import com.soldevex.face4watch.positions.dates.DatePositionManagerImage;
import com.soldevex.face4watch.positions.dates.IDatePositionManager;
import com.soldevex.face4watch.positions.dayOfWeeks.DayOfWeekPositionManager;
import com.soldevex.face4watch.positions.dayOfWeeks.IDayOfWeekPositionManager;
import com.soldevex.face4watch.positions.icons.IIconsPositionManager;
import com.soldevex.face4watch.positions.icons.IconsPositionManager;
import com.soldevex.face4watch.positions.icons.IconsPositionManagerImage;
import com.soldevex.face4watch.positions.times.ITimePositionManager;
import com.soldevex.face4watch.positions.times.TimePositionManager;
import com.soldevex.face4watch.positions.times.TimePositionManagerImage;
import com.soldevex.face4watch.resources.ResourceStorage;
import com.soldevex.face4watch.resources.ResourceType;
import com.soldevex.face4watch.settings.WearGlobalSettings;

import java.util.Calendar;

public class ActiveDrawer extends BaseDrawer<WearGlobalSettings, ResourceStorage> implements ISettingsChangedReceiver {

    /**
     * Day-of-week value that dayOfWeekBitmap was last built for; -1 matches no
     * Calendar.DAY_OF_WEEK value, so the first draw always builds the bitmap.
     */
    private int dayOfWeek = -1;

    private Bitmap backgroundBitmap;

    private Bitmap dayOfWeekBitmap;

    private Bitmap destruction;

    private Bitmap am;

    private Bitmap pm;

    /**
     * Time digit cache indexed by digit value 0 to 9, shared by hours and minutes and tinted with
     * the time colour.
     */
    private Bitmap[] times = new Bitmap[10];

    private Bitmap dot;

    /**
     * Date digit cache indexed by digit value and shared by day and month, so the 1 in day 15 and
     * the 1 in month 10 are built only once.
     */
    private Bitmap[] dates = new Bitmap[10];

    private final IDatePositionManager datePositionManager;

    private final IIconsPositionManager iconsPositionManager;

    private final ITimePositionManager timePositionManager;

    private final ICountPositionManager countPositionManager;

    private final IDayOfWeekPositionManager dayOfWeekPositionManager;

    private Bitmap bluetooth;

    /**
     * Battery digits turned -90 degrees for the watch readout; kept apart from digits because the
     * same digit value needs a different bitmap in each orientation.
     */
    private Bitmap[] rotatedDigits = new Bitmap[10];

    private Bitmap phoneBattery;

    /**
     * Upright battery digits for the phone readout, tinted with the icons colour.
     */
    private Bitmap[] digits = new Bitmap[10];

    private Bitmap watchBattery;

    /**
     * The position managers take no arguments and are fixed for the drawer's life; only bitmaps
     * are created later, during drawing.
     */
    public ActiveDrawer(WearGlobalSettings globalSettings, Resources resources, ResourceStorage resourceStorage, IScale scale) {
        super(globalSettings, resources, resourceStorage, scale);

        datePositionManager = new DatePositionManager();
        iconsPositionManager = new IconsPositionManager();
        timePositionManager = new TimePositionManager();
        countPositionManager = new CountPositionManager();
        dayOfWeekPositionManager = new DayOfWeekPositionManager();
    }

    @Override
    public void update(String key) {

    }

    /**
     * Order matters because each call paints over the previous one: the background goes first to
     * cover the bounds and the destruction layer goes last over everything. The AM/PM mark is
     * drawn only in 12-hour mode, and the Bluetooth icon only while the settings report a
     * connection.
     */
    public void draw(Canvas canvas, Rect bounds, Calendar calendar) {
        drawBackground(canvas, bounds);

        drawDayOfWeek(canvas, calendar);

        drawTime(canvas, calendar);

        drawDate(canvas, calendar);

        drawWatchBattery(canvas);

        drawPhoneBattery(canvas);

        if (!globalSettings.is24Hour()) {
            drawAmOrPm(canvas, calendar);
        }

        if (globalSettings.isBluetoothConnected()) {
            drawBluetooth(canvas);
        }

        drawDestruction(canvas, bounds);
    }


    private void drawPhoneBattery(Canvas canvas) {
        // Splits the level into three digits and always draws all three, so leading zeros show: 87
        // gives 0, 8, 7 and 100 gives 1, 0, 0. The % 1000 keeps the hundreds digit within 0 to 9.
        int battery = globalSettings.getPhoneBatteryLevel();

        int firstDigit = (battery % 1000) / 100;
        int secondDigit = (battery % 100) / 10;
        int thirdDigit = battery % 10;

        // Each cache slot is filled only on first use, so a digit that never appears is never
        // built.
        if (phoneBattery == null) {
            phoneBattery = bitmapManager.getBitmapFilledWithColor(resources.getResource(ResourceType.phone), globalSettings.getIconsColor());
        }

        if (digits[firstDigit] == null) {
            digits[firstDigit] = bitmapManager.getBitmapFilledWithColor(resources.getDigit(firstDigit), globalSettings.getIconsColor());
        }

        if (digits[secondDigit] == null) {
            digits[secondDigit] = bitmapManager.getBitmapFilledWithColor(resources.getDigit(secondDigit), globalSettings.getIconsColor());
        }

        if (digits[thirdDigit] == null) {
            digits[thirdDigit] = bitmapManager.getBitmapFilledWithColor(resources.getDigit(thirdDigit), globalSettings.getIconsColor());
        }

        // Digits are drawn before the battery icon, so the icon ends up on top wherever the two
        // overlap.
        bitmapDrawer.drawBitmap(canvas, digits[firstDigit], countPositionManager.getPosition(CountPositionManagerImage.PhoneBatteryFirstDigit));
        bitmapDrawer.drawBitmap(canvas, digits[secondDigit], countPositionManager.getPosition(CountPositionManagerImage.PhoneBatterySecondDigit));
        bitmapDrawer.drawBitmap(canvas, digits[thirdDigit], countPositionManager.getPosition(CountPositionManagerImage.PhoneBatteryThirdDigit));

        bitmapDrawer.drawBitmap(canvas, phoneBattery, iconsPositionManager.getPosition(IconsPositionManagerImage.PhoneBattery));
    }

    private void drawWatchBattery(Canvas canvas) {
        // Same three-digit split as the phone readout (56 gives 0, 5, 6), but drawn from the
        // rotated digit cache.
        int battery = globalSettings.getWatchBatteryLevel();

        int firstDigit = (battery % 1000) / 100;
        int secondDigit = (battery % 100) / 10;
        int thirdDigit = battery % 10;

        if (watchBattery == null) {
            watchBattery = bitmapManager.getBitmapFilledWithColor(resources.getResource(ResourceType.watch), globalSettings.getIconsColor());
        }

        if (rotatedDigits[firstDigit] == null) {
            // The -90 rotation is baked into the cached bitmap when it is built, not applied at
            // draw time.
            rotatedDigits[firstDigit] = bitmapManager.getBitmapFilledWithColorWithRotation(resources.getDigit(firstDigit), globalSettings.getIconsColor(), -90);
        }

        if (rotatedDigits[secondDigit] == null) {
            rotatedDigits[secondDigit] = bitmapManager.getBitmapFilledWithColorWithRotation(resources.getDigit(secondDigit), globalSettings.getIconsColor(), -90);
        }

        if (rotatedDigits[thirdDigit] == null) {
            rotatedDigits[thirdDigit] = bitmapManager.getBitmapFilledWithColorWithRotation(resources.getDigit(thirdDigit), globalSettings.getIconsColor(), -90);
        }

        bitmapDrawer.drawBitmap(canvas, rotatedDigits[firstDigit], countPositionManager.getPosition(CountPositionManagerImage.WatchBatteryFirstDigit));
        bitmapDrawer.drawBitmap(canvas, rotatedDigits[secondDigit], countPositionManager.getPosition(CountPositionManagerImage.WatchBatterySecondDigit));
        bitmapDrawer.drawBitmap(canvas, rotatedDigits[thirdDigit], countPositionManager.getPosition(CountPositionManagerImage.WatchBatteryThirdDigit));

        bitmapDrawer.drawBitmap(canvas, watchBattery, iconsPositionManager.getPosition(IconsPositionManagerImage.WatchBattery));
    }


    private void drawBluetooth(Canvas canvas) {
        if (bluetooth == null) {
            bluetooth = bitmapManager.getBitmapFilledWithColor(resources.getResource(ResourceType.bluetooth), globalSettings.getIconsColor());
        }

        bitmapDrawer.drawBitmap(canvas, bluetooth, iconsPositionManager.getPosition(IconsPositionManagerImage.Bluetooth));
    }

    private void drawDayOfWeek(Canvas canvas, Calendar calendar) {
        // Rebuilds the tinted bitmap only when the calendar's day changes or nothing is cached
        // yet, so most frames reuse it.
        if (dayOfWeek != calendar.get(Calendar.DAY_OF_WEEK) || dayOfWeekBitmap == null) {
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            dayOfWeekBitmap = bitmapManager.getBitmapFilledWithColor(resources.getDayOfWeek(dayOfWeek), globalSettings.getDayOfWeekColor());
        }

        bitmapDrawer.drawBitmap(canvas, dayOfWeekBitmap, dayOfWeekPositionManager.getPosition());
    }

    private void drawBackground(Canvas canvas, Rect bounds) {
        if (backgroundBitmap == null) {
            // The background is loaded untinted and drawn stretched to the given bounds.
            backgroundBitmap = bitmapManager.getBitmap(resources.getResource(ResourceType.background));
        }

        bitmapDrawer.drawBitmap(canvas, backgroundBitmap, bounds);
    }

    private void drawDestruction(Canvas canvas, Rect bounds) {
        // Like the background, the destruction overlay is loaded without a tint and covers the
        // full bounds.
        if (destruction == null) {
            destruction = bitmapManager.getBitmap(resources.getResource(ResourceType.destruction));
        }

        bitmapDrawer.drawBitmap(canvas, destruction, bounds);
    }

    private void drawDate(Canvas canvas, Calendar calendar) {
        // The format only swaps which digit slots day and month use. DD.MM puts the day in the
        // first two slots, otherwise the month takes them, and the dot keeps its own position
        // either way.
        if (globalSettings.isDDMMFormat()) {
            drawDay(canvas, calendar,
                    datePositionManager.getPosition(DatePositionManagerImage.DateFirstDigit),
                    datePositionManager.getPosition(DatePositionManagerImage.DateSecondDigit));

            drawMonth(canvas, calendar,
                    datePositionManager.getPosition(DatePositionManagerImage.DateThirdDigit),
                    datePositionManager.getPosition(DatePositionManagerImage.DateFourthDigit));
        } else {

            drawMonth(canvas, calendar,
                    datePositionManager.getPosition(DatePositionManagerImage.DateFirstDigit),
                    datePositionManager.getPosition(DatePositionManagerImage.DateSecondDigit));

            drawDay(canvas, calendar,
                    datePositionManager.getPosition(DatePositionManagerImage.DateThirdDigit),
                    datePositionManager.getPosition(DatePositionManagerImage.DateFourthDigit));
        }

        drawDot(canvas);
    }

    public void drawDay(Canvas canvas, Calendar calendar, Point firstDigitPosition, Point secondDigitPosition) {
        // The day of the month is split into tens and ones, so the 7th becomes 0 and 7 and shows
        // as 07.
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int firstDigit = day / 10;
        int secondDigit = day % 10;

        if (dates[firstDigit] == null) {
            dates[firstDigit] = bitmapManager.getBitmapFilledWithColor(resources.getDate(firstDigit), globalSettings.getDateColor());
        }

        if (dates[secondDigit] == null) {
            dates[secondDigit] = bitmapManager.getBitmapFilledWithColor(resources.getDate(secondDigit), globalSettings.getDateColor());
        }

        bitmapDrawer.drawBitmap(canvas, dates[firstDigit], firstDigitPosition);
        bitmapDrawer.drawBitmap(canvas, dates[secondDigit], secondDigitPosition);
    }

    private void drawDot(Canvas canvas) {
        if (dot == null) {
            // The dot is tinted with the date colour, the same colour as the date digits.
            dot = bitmapManager.getBitmapFilledWithColor(resources.getResource(ResourceType.dot), globalSettings.getDateColor());
        }

        bitmapDrawer.drawBitmap(canvas, dot, datePositionManager.getPosition(DatePositionManagerImage.Dot));
    }

    private void drawMonth(Canvas canvas, Calendar calendar, Point firstDigitPosition, Point secondDigitPosition) {
        // Calendar.MONTH counts from 0, hence the +1: March is 2 and becomes 03, December is 11
        // and becomes 12.
        int month = calendar.get(Calendar.MONTH) + 1;

        int firstDigit = month / 10;
        int secondDigit = month % 10;

        if (dates[firstDigit] == null) {
            dates[firstDigit] = bitmapManager.getBitmapFilledWithColor(resources.getDate(firstDigit), globalSettings.getDateColor());
        }

        if (dates[secondDigit] == null) {
            dates[secondDigit] = bitmapManager.getBitmapFilledWithColor(resources.getDate(secondDigit), globalSettings.getDateColor());
        }

        bitmapDrawer.drawBitmap(canvas, dates[firstDigit], firstDigitPosition);
        bitmapDrawer.drawBitmap(canvas, dates[secondDigit], secondDigitPosition);
    }

    private void drawTime(Canvas canvas, Calendar calendar) {
        // draw reads the same is24Hour setting to decide whether the AM/PM mark appears.
        if (globalSettings.is24Hour()) {
            draw24HourTime(canvas, calendar);
        } else {
            draw12HourTime(canvas, calendar);
        }
    }

    private void draw24HourTime(Canvas canvas, Calendar calendar) {

        // HOUR_OF_DAY runs 0 to 23 and is drawn as is: 9 o'clock shows as 09 and 17 as 17.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        drawHour(canvas, hour);

        drawMinute(canvas, minute);
    }

    private void drawAmOrPm(Canvas canvas, Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY 0 to 11 counts as AM; 12 (noon) through 23 counts as PM.
        if (hour < 12) {
            drawAm(canvas);
        } else {
            drawPm(canvas);
        }
    }

    /**
     * 13 becomes 1, and 12 and 0 both show as 12.
     */
    private void draw12HourTime(Canvas canvas, Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        hour = TimeHelper.GetAmPmHour(hour);

        drawHour(canvas, hour);

        drawMinute(canvas, minute);
    }

    private void drawAm(Canvas canvas) {
        if (am == null) {
            am = bitmapManager.getBitmapFilledWithColor(resources.getResource(ResourceType.am), globalSettings.getIconsColor());
        }

        // AM and PM share one position, and only one of them is drawn in each frame.
        bitmapDrawer.drawBitmap(canvas, am, timePositionManager.getPosition(TimePositionManagerImage.AMOrPM));
    }

    private void drawPm(Canvas canvas) {
        if (pm == null) {
            pm = bitmapManager.getBitmapFilledWithColor(resources.getResource(ResourceType.pm), globalSettings.getIconsColor());
        }

        bitmapDrawer.drawBitmap(canvas, pm, timePositionManager.getPosition(TimePositionManagerImage.AMOrPM));
    }

    private void drawMinute(Canvas canvas, int minute) {
        // Minute 45 splits into 4 and 5 and minute 5 into 0 and 5, so two digits always show.
        int firstDigit = minute / 10;
        int secondDigit = minute % 10;

        if (times[firstDigit] == null) {
            times[firstDigit] = bitmapManager.getBitmapFilledWithColor(resources.getTime(firstDigit), globalSettings.getTimeColor());
        }

        if (times[secondDigit] == null) {
            times[secondDigit] = bitmapManager.getBitmapFilledWithColor(resources.getTime(secondDigit), globalSettings.getTimeColor());
        }

        bitmapDrawer.drawBitmap(canvas, times[firstDigit], timePositionManager.getPosition(TimePositionManagerImage.MinuteFirstDigit));
        bitmapDrawer.drawBitmap(canvas, times[secondDigit], timePositionManager.getPosition(TimePositionManagerImage.MinuteSecondDigit));
    }

    private void drawHour(Canvas canvas, int hour) {
        // Hour digits come from the same times cache as minutes, so a digit built for one is
        // reused by the other.
        int firstDigit = hour / 10;
        int secondDigit = hour % 10;

        if (times[firstDigit] == null) {
            times[firstDigit] = bitmapManager.getBitmapFilledWithColor(resources.getTime(firstDigit), globalSettings.getTimeColor());
        }

        if (times[secondDigit] == null) {
            times[secondDigit] = bitmapManager.getBitmapFilledWithColor(resources.getTime(secondDigit), globalSettings.getTimeColor());
        }

        bitmapDrawer.drawBitmap(canvas, times[firstDigit], timePositionManager.getPosition(TimePositionManagerImage.HourFirstDigit));
        bitmapDrawer.drawBitmap(canvas, times[secondDigit], timePositionManager.getPosition(TimePositionManagerImage.HourSecondDigit));
    }
}
