/*
 * Callback that GlobalSettings.update invokes with each changed setting's key.
 */
package com.soldevex.basewear.settings;

public interface ISettingsChangedReceiver {
    void update(String settingsKey);
}
