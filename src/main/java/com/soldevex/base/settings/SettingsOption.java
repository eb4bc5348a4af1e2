/*
 * Lists the app's int settings, each pairing a storage key with a default value. SettingsHelper
 * uses the key to read and write the value and falls back to the default when nothing is stored.
 */
package com.soldevex.base.settings;

import android.graphics.Color;

import static android.graphics.Color.rgb;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_ACTIVE_TIME;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_APPLICATION_LICENSED;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_CLOCK;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_DATE_FORMAT;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_FIRST_DAY_OF_WEEK;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_IS_FIRST_LAUNCH;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_LAST_SAVED_PRESET;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_NOTIFICATION_ENABLED_IN_AMBIENT;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_UNITS;
import static com.soldevex.base.settings.SettingsConsts.SETTINGS_VIBRATION_ENABLED;

public enum SettingsOption implements ISettingsOption {
    /**
     * The activeTime option defaults to 10, which makes it the only option besides
     * activeTimePosition and the colors whose default is not 0 or 1.
     */
    activeTime(SETTINGS_ACTIVE_TIME, 10),
    dateFormat(SETTINGS_DATE_FORMAT, 0),
    clock(SETTINGS_CLOCK, 0),
    units(SETTINGS_UNITS, 0),
    applicationLicensed(SETTINGS_APPLICATION_LICENSED, 0),
    /**
     * Both vibration and isFirstLaunch start at 1, while the other options in this group start at
     * 0.
     */
    vibration(SETTINGS_VIBRATION_ENABLED, 1),
    notificationsEnabled(SETTINGS_NOTIFICATION_ENABLED_IN_AMBIENT, 0),
    firstDayOfWeek(SETTINGS_FIRST_DAY_OF_WEEK, 0),
    lastSavedPreset(SETTINGS_LAST_SAVED_PRESET, 0),
    isFirstLaunch(SETTINGS_IS_FIRST_LAUNCH, 1),
    /**
     * Colors are stored as packed ARGB ints with full alpha; for example, rgb(226, 226, 226) gives
     * 0xFFE2E2E2.
     */
    timeColor("time_color", rgb(226, 226, 226)),
    dateColor("date_color", rgb(162, 162, 162)),
    iconsColor("icons_color", rgb(113, 113, 113)),
    dayOfWeekColor("day_of_week_color", rgb(92, 92, 92)),
    /**
     * Color.BLACK and Color.WHITE are stored as ARGB ints like the rgb values above.
     */
    destructionColor("destruction_color", Color.BLACK),
    ambientFillType("ambient_fill_type", 0),
    activeTimePosition("active_time_position", 2),
    ambientTimeColor("ambient_time_color", Color.WHITE);

    /**
     * The key is exposed both as a public field and through getKey().
     */
    public final String key;
    public final int defaultValue;

    @Override
    public int getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getKey() {
        return key;
    }

    SettingsOption(String key, int defaultValue){
        this.key = key;
        this.defaultValue = defaultValue;
    }

}
