/*
 * Holds the watch face's settings, storing integer options through SettingsHelper and keeping a
 * few runtime values in fields. Incoming named updates pass through updateValue, which maps each
 * known key to one stored option and ignores the rest. The getters read those options back and
 * turn integer codes into booleans or enums. For example, 0 means metric units, a 24-hour clock,
 * Monday as first day and day-month order. Scale, ambient mode, timezone, Bluetooth state and the
 * not-connected reasons live only in this object and are set by callers. The ambient flag decides
 * which renderer is used when no valid renderer is stored.
 */
package com.soldevex.face4watch.settings;

import com.soldevex.base.settings.SettingsConsts;
import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.base.settings.SettingsOption;
import com.soldevex.base.weather.WeatherProvider;
import com.soldevex.basewear.calendar.ITimezone;
import com.soldevex.basewear.errors.IConnectionErrors;
import com.soldevex.basewear.scale.IScale;
import com.soldevex.basewear.services.awake.IAwakenTime;
import com.soldevex.basewear.services.fitness.DailyStepsConsts;
import com.soldevex.basewear.services.fitness.IDailyStepsVisible;
import com.soldevex.basewear.services.require.IWeatherProvider;
import com.soldevex.basewear.services.require.IWeatherVisible;
import com.soldevex.basewear.services.vibration.IVibrationEnabled;
import com.soldevex.basewear.settings.GlobalSettings;
import com.soldevex.basewear.settings.WearSettingsOption;
import com.soldevex.consts.Consts;
import com.soldevex.consts.RUGGED2SettingsConsts;
import com.soldevex.face4watch.renderers.Renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class WearGlobalSettings extends GlobalSettings
        implements IScale, IConnectionErrors, ITimezone, IAwakenTime, IVibrationEnabled, IWeatherProvider, IWeatherVisible, IDailyStepsVisible {

    /**
     * Starts at 1.0 through setDefaults; isScaleSet tells callers whether setScale has replaced
     * it.
     */
    private float scale;
    private List<String> reason;
    /**
     * setDefaults gives this no value, so getTimezone returns null until setTimezone is called.
     */
    private TimeZone timezone;
    private boolean isInAmbientMode;
    private boolean isScaleSet;
    /**
     * setDefaults leaves this alone, so it stays at Java's default false until
     * setBluetoothConnected is called.
     */
    private boolean isBluetoothConnected;


    @Override
    public void updateValue(String name, int value) {
        // String switch on the key name: a null name throws NullPointerException, and a key not
        // listed here changes nothing.
        switch (name) {
            case SettingsConsts.SETTINGS_ACTIVE_TIME:
                SettingsHelper.set(SettingsOption.activeTime, value);
                break;
            case SettingsConsts.SETTINGS_VIBRATION_ENABLED:
                SettingsHelper.set(SettingsOption.vibration, value);
                break;
            case SettingsConsts.SETTINGS_UNITS:
                SettingsHelper.set(SettingsOption.units, value);
                break;
            case SettingsConsts.SETTINGS_CLOCK:
                SettingsHelper.set(SettingsOption.clock, value);
                break;
            case SettingsConsts.SETTINGS_FIRST_DAY_OF_WEEK:
                SettingsHelper.set(SettingsOption.firstDayOfWeek, value);
                break;
            case SettingsConsts.SETTINGS_PHONE_BATTERY_LEVEL:
                SettingsHelper.set(WearSettingsOption.phoneBatteryLevel, value);
                break;
            case SettingsConsts.SETTINGS_WATCH_BATTERY_LEVEL:
                SettingsHelper.set(WearSettingsOption.watchBatteryLevel, value);
                break;
            case SettingsConsts.SETTINGS_DATE_FORMAT:
                SettingsHelper.set(SettingsOption.dateFormat, value);
                break;
            case RUGGED2SettingsConsts.SETTINGS_AMBIENT_FILL_TYPE:
                SettingsHelper.set(SettingsOption.ambientFillType, value);
                break;
            case RUGGED2SettingsConsts.SETTINGS_AMBIENT_TIME_COLOR:
                SettingsHelper.set(SettingsOption.ambientTimeColor, value);
                break;
            case Consts.SETTINGS_CURRENT_RENDERER:
                // The stored value is the index of the renderer that Renderer.get returns, not the
                // caller's raw number.
                SettingsHelper.set(WearSettingsOption.currentRenderer, Renderer.get(value).getIndex());
                break;
            case SettingsConsts.SETTINGS_NOTIFICATION_ENABLED_IN_AMBIENT:
                SettingsHelper.set(SettingsOption.notificationsEnabled, value);
                break;
            case SettingsConsts.SETTINGS_WEATHER_PROVIDER:
                SettingsHelper.set(WearSettingsOption.weatherProvider, value);
                break;
            case DailyStepsConsts.KEY_DAILY_STEPS:
                SettingsHelper.set(WearSettingsOption.dailySteps, value);
                break;

        }
    }

    @Override
    protected void setDefaults() {
        // Resets only the runtime scale, reasons list and ambient flag; timezone and Bluetooth
        // state keep whatever they held.
        scale = 1.0f;
        reason = new ArrayList<>();
        isInAmbientMode = false;
        isScaleSet = false;
    }

    public boolean isNotificationsVisibleInAmbient() {
        return SettingsHelper.get(SettingsOption.notificationsEnabled) == 1;
    }

    public Renderer getCurrentRenderer() {
        Renderer currentRenderer = Renderer.get(SettingsHelper.get(WearSettingsOption.currentRenderer));
        // When the stored index maps to Unknown, the face falls back to the renderer that matches
        // the ambient state; after ambientModeChanged(true) that is WatchFaceAmbient.
        if (currentRenderer == Renderer.Unknown) {
            return isInAmbientMode ? Renderer.WatchFaceAmbient : Renderer.WatchFaceActive;
        } else {
            return currentRenderer;
        }
    }

    public boolean isScaleSet() {
        return isScaleSet;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
        // Marks the scale as explicitly set, even when the value equals the 1.0 default.
        isScaleSet = true;
    }

    public void ambientModeChanged(boolean modeInAmbient) {
        isInAmbientMode = modeInAmbient;
    }

    @Override
    public List<String> getNotConnectedReason() {
        // The list is handed out and stored by reference, so changes a caller makes to it show up
        // here.
        return reason;
    }

    @Override
    public void setNotConnectedReason(final List<String> reasons) {
        reason = reasons;
    }

    @Override
    public TimeZone getTimezone() {
        return timezone;
    }

    @Override
    public void setTimezone(final TimeZone timezone) {
        this.timezone = timezone;
    }

    @Override
    public int getAwakenTime() {
        // Scales the stored active time by 1000; a stored 5 returns 5000.
        return SettingsHelper.get(SettingsOption.activeTime) * 1000;
    }

    @Override
    public boolean isVibrationEnabled() {
        return SettingsHelper.get(SettingsOption.vibration) == 1;
    }

    @Override
    public WeatherProvider getWeatherProvider() {
        // Only an exact match with OpenWeatherMap's value selects it; every other stored value,
        // including unexpected ones, yields YR.
        boolean isOpenWeatherMap = SettingsHelper.get(WearSettingsOption.weatherProvider) == WeatherProvider.OpenWeatherMap.getValue();
        return isOpenWeatherMap ? WeatherProvider.OpenWeatherMap : WeatherProvider.YR;
    }

    @Override
    public boolean isWeatherVisible() {
        // Fixed at false whatever the stored settings hold.
        return false;
    }

    @Override
    public boolean areDailyStepsVisible() {
        // Fixed at false, even though updateValue still stores the step count and getDailySteps
        // returns it.
        return false;
    }

    public boolean isBluetoothConnected() {
        return isBluetoothConnected;
    }

    public void setBluetoothConnected(final boolean bluetoothConnected) {
        isBluetoothConnected = bluetoothConnected;
    }

    public int getDailySteps() {
        return SettingsHelper.get(WearSettingsOption.dailySteps);
    }

    public boolean hasMetricUnits() {
        // Code 0 means metric; any other stored value returns false.
        return SettingsHelper.get(SettingsOption.units) == 0;
    }

    public boolean is24Hour() {
        // Same convention as units: 0 selects the 24-hour clock and anything else returns false.
        return SettingsHelper.get(SettingsOption.clock) == 0;
    }

    public boolean isMondayFirstDayOfWeek() {
        return SettingsHelper.get(SettingsOption.firstDayOfWeek) == 0;
    }

    public int getPhoneBatteryLevel() {
        return SettingsHelper.get(WearSettingsOption.phoneBatteryLevel);
    }

    public int getWatchBatteryLevel() {
        return SettingsHelper.get(WearSettingsOption.watchBatteryLevel);
    }

    public boolean isDDMMFormat() {
        return SettingsHelper.get(SettingsOption.dateFormat) == 0;
    }

    public AmbientFillType getAmbientFillType() {
        // Code 2 gives ThinOutline and 1 gives MediumOutline; 0 and every other value fall back to
        // Filled.
        if (SettingsHelper.get(SettingsOption.ambientFillType) == 2) {
            return AmbientFillType.ThinOutline;
        } else if (SettingsHelper.get(SettingsOption.ambientFillType) == 1) {
            return AmbientFillType.MediumOutline;
        } else {
            return AmbientFillType.Filled;
        }
    }

    /**
     * Colours come back as the raw stored integers, with no conversion.
     */
    public int getAmbientTimeColor() {
        return SettingsHelper.get(SettingsOption.ambientTimeColor);
    }

    public int getIconsColor() {
        return SettingsHelper.get(SettingsOption.iconsColor);
    }

    public int getTimeColor() {
        return SettingsHelper.get(SettingsOption.timeColor);
    }

    public int getDateColor() {
        return SettingsHelper.get(SettingsOption.dateColor);
    }

    public int getDayOfWeekColor() {
        return SettingsHelper.get(SettingsOption.dayOfWeekColor);
    }

    public int getDestructionColor() {
        return SettingsHelper.get(SettingsOption.destructionColor);
    }
}
