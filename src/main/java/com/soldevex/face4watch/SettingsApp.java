/*
 * Entry screen that routes the user by what is installed, on every onCreate. With the wearable
 * companion app and the CURRENT_APP_ID package present, it opens SettingsWatchFaceActivity. With
 * only the companion app, it launches that app. Without the companion app, it shows a warning and
 * a download button for it.
 */
package com.soldevex.face4watch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.soldevex.basemobile.packages.PackageBinder;
import com.soldevex.basemobile.packages.PackageInstaller;
import com.soldevex.consts.Consts;

public class SettingsApp extends AppCompatActivity {
    private PackageBinder packageBinder;
    private final PackageInstaller packageInstaller;

    public SettingsApp() {
        packageInstaller = new PackageInstaller(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        // Created after setContentView because it is given the inflated content view.
        packageBinder = new PackageBinder(findViewById(android.R.id.content), this);

        // Only the companion app decides whether the warning branch runs; the second check picks
        // which activity to start.
        boolean isWearInstalled = packageInstaller.isAppInstalled(Consts.WEARABLE_APP_ID);
        if (isWearInstalled) {
            boolean isAppInstalled = packageInstaller.isAppInstalled(Consts.CURRENT_APP_ID);
            if (isAppInstalled) {
                packageBinder.runActivity(SettingsWatchFaceActivity.class);
            } else {
                packageBinder.runActivity(Consts.WEARABLE_APP_ID);
            }
        } else {
            showAndroidWearWarning();
            packageBinder.bindDownloadButton(R.id.downloadAndroidWearApp, Consts.WEARABLE_APP_ID);
        }
    }

    private void showAndroidWearWarning() {
        findViewById(R.id.androidWearWarning).setVisibility(View.VISIBLE);
    }
}
