/*
 * Robolectric tests of the launcher activity. launch() starts SettingsApp with the package's
 * launch intent, and install() registers a package with the shadow package manager. Without the
 * Wear companion package, the screen shows a warning and a button that opens that package's store
 * page. With the package installed, the warning is gone and the settings screen is started
 * immediately.
 */
package com.soldevex.face4watch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Activity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SettingsApp.class, intent).setup().get();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void withoutWearAppShowsWarningAndStorePageButton() {
        Activity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.androidWearWarning).getVisibility());
        activity.findViewById(R.id.downloadAndroidWearApp).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.google.android.wearable.app", store.getDataString());
    }

    @Test
    public void withWearAppOpensWatchFaceSettings() {
        // The package must be installed before launch(), because the check happens while the
        // activity is set up.
        install("com.google.android.wearable.app");
        Activity activity = launch();

        assertEquals(View.GONE, activity.findViewById(R.id.androidWearWarning).getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(context, SettingsWatchFaceActivity.class), next.getComponent());
    }
}
