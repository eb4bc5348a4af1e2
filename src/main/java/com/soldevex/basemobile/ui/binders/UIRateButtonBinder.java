/*
 * Wires a button in an activity's layout so that a click opens the store listing for a given
 * application id through PackageDownloader.
 */
package com.soldevex.basemobile.ui.binders;

import android.app.Activity;
import android.view.View;

import com.soldevex.basemobile.packages.PackageDownloader;

public class UIRateButtonBinder {
    private final Activity activity;
    private final PackageDownloader packageDownloader;

    public UIRateButtonBinder(Activity activity) {
        this.activity = activity;
        // One PackageDownloader, built on the activity, serves every button bound through this
        // binder.
        this.packageDownloader = new PackageDownloader(activity);
    }

    /**
     * A click opens the app's store page, where it is rated.
     */
    public void bindRateButton(final String applicationId, int buttonId) {
        // The id is looked up in the activity's current content view, so this must run after
        // setContentView.
        activity.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageDownloader.downloadApp(applicationId);
            }
        });
    }
}
