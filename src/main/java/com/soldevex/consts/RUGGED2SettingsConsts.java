/*
 * Holds the string keys that name the watch-face colors, the active time position and the ambient
 * fill type, so every reader and writer shares one spelling.
 */
package com.soldevex.consts;

public class RUGGED2SettingsConsts {
    public final static String SETTINGS_TIME_COLOR = "time_color";
    public final static String SETTINGS_AMBIENT_TIME_COLOR = "ambient_time_color";
    public final static String SETTINGS_DATE_COLOR = "date_color";
    public final static String SETTINGS_DESTRUCTION_COLOR = "destruction_color";
    public final static String SETTINGS_ICONS_COLOR = "icons_color";
    public final static String SETTINGS_DAY_OF_WEEK_COLOR = "day_of_week_color";

    public final static String SETTINGS_ACTIVE_TIME_POSITION = "active_time_position";
    public final static String SETTINGS_AMBIENT_FILL_TYPE = "ambient_fill_type";
}
