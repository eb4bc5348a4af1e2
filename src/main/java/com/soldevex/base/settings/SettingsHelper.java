/*
 * Provides a static facade over SharedPreferences for int settings. init creates the single
 * SettingsHelper held in GlobalSettingsLoader, and set and get forward to it. init must run before
 * any set or get, since instance starts null. Later init calls are ignored, so the first
 * SharedPreferences passed in stays in use.
 */
package com.soldevex.base.settings;

import android.content.SharedPreferences;

public class SettingsHelper {

    private final SharedPreferences sharedPreferences;

    public static void set(ISettingsOption option, int value) {
        GlobalSettingsLoader.instance.setCurrentValue(option, value);
    }

    public static int get(ISettingsOption option){
        return GlobalSettingsLoader.instance.getCurrentValue(option);
    }

    private SettingsHelper(SharedPreferences sharedPreferences){
        this.sharedPreferences = sharedPreferences;
    }

    private void setCurrentValue(ISettingsOption option, int value) {
        // apply() writes to disk asynchronously, but a following get already sees the new value.
        sharedPreferences.edit()
                .putInt(option.getKey(), value)
                .apply();
    }

    private int getCurrentValue(ISettingsOption option){
        // Returns the option's default when no value has been stored yet.
        return sharedPreferences.getInt(option.getKey(), option.getDefaultValue());
    }

    private static class GlobalSettingsLoader{
        static private SettingsHelper instance = null;
    }

    public static void init(SharedPreferences sharedPreferences) {
        if (GlobalSettingsLoader.instance == null){
            GlobalSettingsLoader.instance = new SettingsHelper(sharedPreferences);
        }
    }

}
