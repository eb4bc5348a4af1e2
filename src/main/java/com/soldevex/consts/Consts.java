/*
 * Shared string constants: package ids checked or opened by the settings screens, preference file
 * names, the data path used when sending settings to the watch, and a settings key.
 */
package com.soldevex.consts;

public class Consts {
    // id's
    public static final String WEARABLE_APP_ID = "com.google.android.wearable.app";
    /**
     * SettingsApp checks this id to decide whether to open the watch face settings, and the rate
     * button is bound to it.
     */
    public static final String CURRENT_APP_ID = "com.soldevex.rugged2";
    public static final String RUGGED2_PRO_APP_ID = "com.soldevex.rugged2pro";

    // shared preferences
    public static final String SHARED_PREFERENCES_WEAR = "RUGGED2_WEAR_SharedPreferences";
    public static final String SHARED_PREFERENCES_MOBILE = "RUGGED2_SharedPreferences";

    // paths
    public static final String WATCH_FACE_CONFIG = "/WATCH_FACE_CONFIG_RUGGED2";

    // settings
    public static final String SETTINGS_CURRENT_RENDERER = "current_renderer";

    // api
    public static final String OPENWEATHERMAP_API_KEY = "API_KEY";
}
