/*
 * Robolectric tests of the settings activity. open() builds and sets it up, then idles the main
 * looper so posted work has finished before the assertions. Tests seed the same SharedPreferences
 * file the activity reads, operate its widgets, and check both the stored preference and the last
 * data item at the config path. They also cover the pinned shortcut, the full send when the client
 * connects, the store buttons, and the install state shown on the second tab.
 */
package com.soldevex.face4watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;
import com.soldevex.base.settings.SettingsOption;
import com.soldevex.testing.DataLayer;
import com.soldevex.testing.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen, its changes reaching the watch, and the our-watch-faces tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DataLayer.ShadowGoogleApiConnector.class, DataLayer.ShadowPutDataMapRequest.class})
public class SettingsWatchFaceActivityTest {
    private static final String CONFIG = "/WATCH_FACE_CONFIG_RUGGED2";
    private final Context context = RuntimeEnvironment.getApplication();
    // This is the file the activity reads; tests write to it before open() so the controls start
    // from these values.
    private final SharedPreferences preferences = context.getSharedPreferences("RUGGED2_SharedPreferences", 0);

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    private SettingsWatchFaceActivity open() {
        ActivityController<SettingsWatchFaceActivity> controller = Robolectric.buildActivity(SettingsWatchFaceActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void controlsShowStoredValuesAndShortcutIsMadeOnFirstLaunchOnly() {
        // Position 4 should show "20 seconds" in the active-time spinner. A stored 0 unchecks
        // vibration and a stored 1 checks notifications in ambient, and the stored colour fills
        // the preview.
        preferences.edit().putInt("date_format", 1).putInt("ambient_fill_type", 2).putInt("active_time_position", 4)
                .putInt("vibration_enabled", 0).putInt("notification_enabled_in_ambient", 1)
                .putInt("ambient_time_color", 0xFF00FF00).commit();
        SettingsWatchFaceActivity activity = open();

        assertEquals(1, ((Spinner) activity.findViewById(R.id.date_format_spinner)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.ambient_fill_type_spinner)).getSelectedItemPosition());
        assertEquals("20 seconds", ((Spinner) activity.findViewById(R.id.active_time_level_spinner)).getSelectedItem());
        assertFalse(((CheckBox) activity.findViewById(R.id.vibration_enabled)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.notifications_in_ambient_enabled)).isChecked());
        GradientDrawable preview = (GradientDrawable) activity.findViewById(R.id.ambient_time_color_preview).getBackground();
        assertEquals(0xFF00FF00, preview.getColor().getDefaultColor());

        // The first launch pins one shortcut to this activity, and the second open() must not add
        // another.
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals(SettingsWatchFaceActivity.class.getName(),
                shortcuts.getPinnedShortcuts().get(0).getIntent().getComponent().getClassName());
        open();
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
    }

    @Test
    public void changesAreStoredAndSentToTheWatch() {
        SettingsWatchFaceActivity activity = open();

        ((CheckBox) activity.findViewById(R.id.vibration_enabled)).performClick();
        // One click stores and sends 0, so the box starts checked when nothing is stored.
        assertEquals(0, preferences.getInt("vibration_enabled", -1));
        assertEquals(0, DataLayer.lastDataItem(CONFIG).getInt("vibration_enabled"));

        ((Spinner) activity.findViewById(R.id.active_time_level_spinner)).setSelection(4);
        // Selecting position 4 stores the position but sends only the derived active_time of 20,
        // in a data map with that single key.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, preferences.getInt("active_time_position", -1));
        DataMap activeTime = DataLayer.lastDataItem(CONFIG);
        assertEquals(20, activeTime.getInt("active_time"));
        assertEquals(1, activeTime.keySet().size());

        activity.findViewById(R.id.ambient_time_color).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText hex = dialog.findViewById(R.id.hex);
        // The hex field drives the picker only while focused, so focus is requested before the
        // text is set. OK then stores, sends and previews the colour with full alpha: 0xFFFF8000.
        hex.requestFocus();
        hex.setText("#FF8000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFFF8000, preferences.getInt("ambient_time_color", 0));
        assertEquals(0xFFFF8000, DataLayer.lastDataItem(CONFIG).getInt("ambient_time_color"));
        GradientDrawable preview = (GradientDrawable) activity.findViewById(R.id.ambient_time_color_preview).getBackground();
        assertEquals(0xFFFF8000, preview.getColor().getDefaultColor());
    }

    @Test
    public void everySettingIsSentWhenTheClientConnects() {
        preferences.edit().putInt("date_format", 1).commit();
        SettingsWatchFaceActivity activity = open();
        // This clears the items sent during open(), so the last item comes from onConnected.
        DataLayer.clear();

        activity.onConnected(null);
        DataMap all = DataLayer.lastDataItem(CONFIG);
        // Connecting sends one key per SettingsOption value, carrying stored values such as
        // date_format 1.
        assertEquals(SettingsOption.values().length, all.keySet().size());
        assertEquals(1, all.getInt("date_format"));
    }

    @Test
    public void storeButtonsOpenStorePages() {
        SettingsWatchFaceActivity activity = open();

        activity.findViewById(R.id.rate_us_button).performClick();
        assertEquals("market://details?id=com.soldevex.rugged2", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.get_rugged2_pro).performClick();
        assertEquals("market://details?id=com.soldevex.rugged2pro", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void ourWatchFacesTabMarksInstalledFaces() {
        SettingsWatchFaceActivity activity = open();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The looper is idled so the second tab's views exist before lookup.
        shadowOf(Looper.getMainLooper()).idle();

        Button installed = activity.findViewById(R.id.download_rugged2);
        // This face counts as installed, so its button is disabled and relabelled. The other
        // face's button stays enabled and opens its store page.
        assertFalse(installed.isEnabled());
        assertEquals("Already installed", installed.getText().toString());
        Button other = activity.findViewById(R.id.download_rugged);
        assertTrue(other.isEnabled());
        other.performClick();
        assertEquals("market://details?id=com.soldevex.rugged", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
