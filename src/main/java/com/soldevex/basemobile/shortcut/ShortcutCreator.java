/*
 * Builds a shortcut description from an activity class and a label, with the app's launcher icon,
 * and passes it to the support library's ShortcutManagerCompat as a pin request.
 */
package com.soldevex.basemobile.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.soldevex.basemobile.R;

public class ShortcutCreator {
    /**
     * Asks the launcher for a home-screen shortcut that starts the activity.
     */
    public static void createShortcut(Activity activity, Class activityClass, String name) {
        Intent intent = new Intent(activity, activityClass);
        // A shortcut intent must carry an action, so MAIN is set even though the component already
        // names the target.
        intent.setAction(Intent.ACTION_MAIN);
        // The activity's class name is the shortcut id, so a second request for the same activity
        // names the same shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, activityClass.getName())
                .setIntent(intent)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(activity, R.drawable.ic_launcher))
                .build();
        // With a null callback, nothing is sent back when the user accepts the pin.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
