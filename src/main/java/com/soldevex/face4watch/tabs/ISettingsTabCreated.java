/*
 * Callback that gives the host the settings tab's freshly inflated view.
 */
package com.soldevex.face4watch.tabs;

import android.view.View;

public interface ISettingsTabCreated {
    void settingsTabCreated(View view);
}
