package com.soldevex.basewear.settings;

import com.soldevex.base.settings.ISettingsOption;

/**
 * Each option supplies a key and a default value, and every default is 0.
 */
public enum WearSettingsOption implements ISettingsOption {
    dailySteps("Daily_steps", 0),
    currentRenderer("current_renderer", 0),
    phoneBatteryLevel("phone_battery_level", 0),
    watchBatteryLevel("watch_battery_level", 0),
    weatherProvider("weather_provider", 0);


    /**
     * getKey returns the key string, not the constant name, so renaming a constant keeps its key.
     */
    WearSettingsOption(String k, int v) {
        key = k;
        defaultValue = v;
    }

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
}
