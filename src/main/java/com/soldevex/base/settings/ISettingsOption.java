/*
 * Describes an int setting by its storage key and the value returned when nothing is stored under
 * that key.
 */
package com.soldevex.base.settings;

public interface ISettingsOption {

    int getDefaultValue();

    String getKey();
}
