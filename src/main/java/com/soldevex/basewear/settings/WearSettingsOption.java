/*
 * Lists the watch-side settings, each pairing a storage key with an integer default, and exposes
 * both through the ISettingsOption accessors.
 */
package com.soldevex.basewear.settings;

import com.soldevex.base.settings.ISettingsOption;
import com.soldevex.base.settings.SettingsConsts;
import com.soldevex.basewear.services.fitness.DailyStepsConsts;

public enum WearSettingsOption implements ISettingsOption {
    /**
     * Every option defaults to 0; most keys come from shared constants, while currentRenderer uses
     * a literal key.
     */
    dailySteps(DailyStepsConsts.KEY_DAILY_STEPS, 0),
    currentRenderer("current_renderer", 0),
    phoneBatteryLevel(SettingsConsts.SETTINGS_PHONE_BATTERY_LEVEL, 0),
    watchBatteryLevel(SettingsConsts.SETTINGS_WATCH_BATTERY_LEVEL, 0),
    weatherProvider(SettingsConsts.SETTINGS_WEATHER_PROVIDER, 0);


    WearSettingsOption(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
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
