/*
 * Drives the phone app under Robolectric. It resolves the launcher intent, starts SettingsApp with
 * it and saves the screen. It then installs a package named as the Wear OS app, starts SettingsApp
 * again and follows the activity it starts. Both tabs of that activity are saved as PNG files.
 * save lets the main looper run dry before each drawing, so layout and tab changes show up.
 */
package com.soldevex.starts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.soldevex.face4watch.R;
import com.soldevex.face4watch.SettingsApp;
import com.soldevex.face4watch.SettingsWatchFaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The phone app start: launches SettingsApp as the launcher does, without and then with the Wear OS
 * app, and writes each screen to target/screens/. Run: mvn -B test-compile exec:exec@phone
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneAppStart {

    @Test
    public void showScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the intent from the package manager starts the app the same way the launcher's
        // icon would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Activity withoutWear = Robolectric.buildActivity(SettingsApp.class, launch).setup().get();
        save(withoutWear, "phone_launcher_without_wear.png");

        PackageInfo wear = new PackageInfo();
        wear.packageName = "com.google.android.wearable.app";
        // Registering a PackageInfo under that package name is enough for the app to find the
        // companion installed.
        shadowOf(context.getPackageManager()).installPackage(wear);
        Activity withWear = Robolectric.buildActivity(SettingsApp.class, launch).setup().get();
        // The intent that SettingsApp started is read from its shadow; the settings activity is
        // then built from it.
        Intent next = shadowOf(withWear).getNextStartedActivity();
        System.out.println("With the Wear OS app the launcher starts " + next.getComponent());

        // The activity is built from the followed intent, so it starts with what SettingsApp
        // passed along.
        Activity settings = Robolectric.buildActivity(SettingsWatchFaceActivity.class, next).setup().get();
        save(settings, "phone_settings_tab.png");

        TabLayout tabs = settings.findViewById(R.id.tab_layout);
        // Index 1 is the our-watch-faces tab, following PagerAdapter's page order.
        tabs.getTabAt(1).select();
        save(settings, "phone_our_watch_faces_tab.png");
    }

    private static void save(Activity activity, String name) throws Exception {
        // Runs pending main-thread work, so layout and the tab selection take effect before
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's size after layout; a width or height of 0 would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File directory = new File("target/screens");
        // An existing directory is fine: mkdirs then does nothing.
        directory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(directory, name))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screens/" + name);
    }
}
