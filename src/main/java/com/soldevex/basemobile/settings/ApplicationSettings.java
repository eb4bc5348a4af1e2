/*
 * Treats a stored setting as a first-launch flag: the value 1 means first launch, and
 * markFirstLaunch stores 0 so later checks return false.
 */
package com.soldevex.basemobile.settings;

import com.soldevex.base.settings.ISettingsOption;
import com.soldevex.base.settings.SettingsHelper;

public class ApplicationSettings {
    public static boolean isFirstLaunch(final ISettingsOption parameterKey){
        return SettingsHelper.get(parameterKey) == 1;
    }

    public static void markFirstLaunch(final ISettingsOption parameterKey){
        SettingsHelper.set(parameterKey, 0);
    }
}
