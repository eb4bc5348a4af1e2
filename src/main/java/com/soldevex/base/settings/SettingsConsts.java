/*
 * Holds key strings for int settings stored in SharedPreferences through SettingsHelper. Each key
 * must stay unique and unchanged. A renamed key reads as unset and falls back to the option's
 * default.
 */
package com.soldevex.base.settings;

public class SettingsConsts {

    /**
     * SettingsOption passes these keys into its constants as their stored keys.
     */
    public static final String SETTINGS_ACTIVE_TIME = "active_time";
    public static final String SETTINGS_SCALE = "scale";
    public static final String SETTINGS_DATE_FORMAT = "date_format";
    public static final String SETTINGS_FIRST_DAY_OF_WEEK = "first_day_of_week";
    public static final String SETTINGS_CLOCK = "clock";
    public static final String SETTINGS_UNITS = "units";
    public static final String SETTINGS_VIBRATION_ENABLED = "vibration_enabled";
    public static final String SETTINGS_APPLICATION_LICENSED = "application_licensed";
    public static final String SETTINGS_NOTIFICATION_ENABLED_IN_AMBIENT = "notification_enabled_in_ambient";
    public static final String SETTINGS_LAST_SAVED_PRESET = "last_saved_preset";
    public static final String SETTINGS_WEATHER_PROVIDER = "weather_provider";
    public static final String SETTINGS_IS_FIRST_LAUNCH = "is_first_launch";
    public static final String SETTINGS_WATCH_BATTERY_LEVEL = "watch_battery_level";
    public static final String SETTINGS_PHONE_BATTERY_LEVEL = "phone_battery_level";
    public static final String SETTINGS_NOT_CONNECTED_REASON = "not_connected_reason";

}
