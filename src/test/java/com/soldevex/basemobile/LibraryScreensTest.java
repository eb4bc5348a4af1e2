/*
 * Robolectric tests for the phone-side library screens and helpers. Each test builds views in a
 * plain host Activity and binds them with the library's binders or helpers. It then drives clicks
 * or text and checks three things: the stored preference, the data item sent through the shadowed
 * Wearable data layer, and the on-screen preview. setUp wires SettingsHelper, SettingsSender and
 * RestoreHelper to the same host and root layout, so the binders write to the preferences file and
 * data path that the assertions read back. The not-connected screen, hex field and store link
 * tests check their own input and dispatch rules without reading back the settings store.
 */
package com.soldevex.basemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.soldevex.base.settings.ISettingsOption;
import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.base.textures.ITextureStorage;
import com.soldevex.basemobile.activities.NotConnectedActivity;
import com.soldevex.basemobile.packages.PackageDownloader;
import com.soldevex.basemobile.settings.RestoreHelper;
import com.soldevex.basemobile.settings.SettingsSender;
import com.soldevex.basemobile.ui.binders.UIBinder;
import com.soldevex.basemobile.ui.binders.UIDialogBinder;
import com.soldevex.basemobile.utils.HexEditorWatcher;
import com.soldevex.testing.DataLayer;
import com.soldevex.testing.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The not-connected screen and the library's texture and grey pickers, and the rules
 * of the store link and the hex field beneath the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DataLayer.ShadowGoogleApiConnector.class, DataLayer.ShadowPutDataMapRequest.class})
public class LibraryScreensTest {
    // The texture and grey tests share this one option and read its key back from both
    // SettingsHelper and the sent data map. With its default of 0, the texture test expects the
    // preview to show the first texture before any pick.
    private static final ISettingsOption OPTION = new ISettingsOption() {
        public int getDefaultValue() { return 0; }
        public String getKey() { return "texture_or_grey"; }
    };

    private Activity host;
    private LinearLayout view;

    // Shared test state is reset first so data items from an earlier test cannot satisfy this
    // test's lookups.
    @Before
    public void setUp() throws Exception {
        TestState.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The preferences name and the config path given to SettingsSender are the ones the
        // assertions read back, so changing either side alone breaks the checks.
        SettingsHelper.init(host.getSharedPreferences("RUGGED2_SharedPreferences", 0));
        SettingsSender.init("/WATCH_FACE_CONFIG_RUGGED2", new GoogleApiClient.Builder(host).addApi(Wearable.API).build());
        view = new LinearLayout(host);
        host.setContentView(view);
        RestoreHelper.init(view);
    }

    // Gives the child the id that the binder looks up and attaches it under the root view handed
    // to the binders, so lookup by id finds it.
    private <T extends android.view.View> T add(T child, int id) {
        child.setId(id);
        view.addView(child);
        return child;
    }

    @Test
    public void notConnectedScreenShowsTheReasonItIsGiven() {
        Intent intent = new Intent().putExtra("reason", "Bluetooth is off");
        Activity activity = Robolectric.buildActivity(NotConnectedActivity.class, intent).setup().get();

        assertEquals("Bluetooth is off", ((TextView) activity.findViewById(R.id.reason)).getText().toString());
    }

    @Test
    public void texturePickPutsTheIndexInStoreAndPreview() {
        final int[] textures = {R.drawable.background, R.drawable.ic_launcher, R.drawable.destruction};
        ITextureStorage storage = new ITextureStorage() {
            public int get(int id) { return textures[id]; }
            public int size() { return textures.length; }
        };
        Button control = add(new Button(host), 1);
        ImageView preview = add(new ImageView(host), 2);
        new UIBinder(view, host).bindTexturesDialog(1, 2, OPTION, storage);
        // Before any click the preview already shows index 0, the first drawable.
        assertEquals(R.drawable.background, shadowOf(preview.getDrawable()).getCreatedFromResId());

        control.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The grid is the first child of the dialog's content view. The main looper is idled
        // before the item click so the grid lays out its children and getChildAt(1) has a view to
        // pass.
        GridView grid = (GridView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getCount());
        // Clicking position 1 must store 1, send 1 under the option key, switch the preview to the
        // second drawable and dismiss the dialog.
        grid.performItemClick(grid.getChildAt(1), 1, 0);

        assertEquals(1, SettingsHelper.get(OPTION));
        assertEquals(1, DataLayer.lastDataItem("/WATCH_FACE_CONFIG_RUGGED2").getInt("texture_or_grey"));
        assertEquals(R.drawable.ic_launcher, shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void greyPickerStoresAGrey() {
        Button control = add(new Button(host), 1);
        android.view.View preview = add(new android.view.View(host), 2);
        // The binder colours the preview through its background, so the test gives it a
        // GradientDrawable to read the colour back from.
        preview.setBackground(new GradientDrawable());
        new UIDialogBinder(host, view, host.getLayoutInflater()).bindGreyControl(1, 2, OPTION);

        control.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((com.larswerkman.holocolorpicker.ValueBar) dialog.findViewById(R.id.valuebar)).setValue(0.5f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A value bar at 0.5 should give a grey whose three channels are equal and about half of
        // 255. The check allows 128 plus or minus 1 for rounding.
        int grey = SettingsHelper.get(OPTION);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        assertEquals(128, Color.red(grey), 1);
        assertEquals(grey, ((GradientDrawable) preview.getBackground()).getColor().getDefaultColor());
        assertEquals(grey, DataLayer.lastDataItem("/WATCH_FACE_CONFIG_RUGGED2").getInt("texture_or_grey"));
    }

    @Test
    public void hexFieldSetsThePickerOnlyWhenFocusedAndComplete() {
        ColorPicker picker = new ColorPicker(host);
        picker.setColor(Color.BLUE);
        EditText hex = new EditText(host);
        HexEditorWatcher watcher = new HexEditorWatcher(hex, picker);
        hex.addTextChangedListener(watcher);

        // Text set before focus is ignored. After focusChanged(true), the incomplete "#FF00" is
        // still ignored, and only a full #RRGGBB value moves the picker from blue to red.
        hex.setText("#FF0000");
        assertEquals(Color.BLUE, picker.getColor());
        watcher.focusChanged(true);
        hex.setText("#FF00");
        assertEquals(Color.BLUE, picker.getColor());
        hex.setText("#FF0000");
        assertEquals(Color.RED, picker.getColor());
    }

    @Test
    public void storePageOpensInTheBrowserWhenNoStoreAppAnswers() {
        // With checkActivities(true), startActivity fails when nothing resolves the intent. The
        // browser ResolveInfo registered for the https URL is therefore the only way a start can
        // succeed.
        shadowOf(host.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.soldevex.rugged2pro"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(web, browser);

        new PackageDownloader(host).downloadApp("com.soldevex.rugged2pro");
        // Exactly one activity is started, carrying the web URI; polling a second time gives null.
        assertEquals(web.getData(), shadowOf(host).getNextStartedActivity().getData());
        assertTrue(shadowOf(host).getNextStartedActivity() == null);
    }
}
