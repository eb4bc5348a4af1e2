/*
 * Main settings screen for the watch face. onCreate sets up two tabs, the rate button, the shared
 * settings and resource helpers, a one-time home shortcut, and a wearable API client that
 * SettingsSender keeps. The settings controls are bound only when the settings tab reports its
 * view through settingsTabCreated. Once the client connects, every SettingsOption is sent to the
 * watch, and onStop disconnects it.
 */
package com.soldevex.face4watch;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.base.settings.SettingsOption;
import com.soldevex.basemobile.packages.PackageBinder;
import com.soldevex.basemobile.resources.ResourcesHelper;
import com.soldevex.basemobile.settings.ApplicationSettings;
import com.soldevex.basemobile.settings.RestoreHelper;
import com.soldevex.basemobile.settings.SettingsSender;
import com.soldevex.basemobile.shortcut.ShortcutCreator;
import com.soldevex.basemobile.ui.binders.UIBinder;
import com.soldevex.basemobile.ui.binders.UIDialogBinder;
import com.soldevex.basemobile.ui.binders.UIRateButtonBinder;
import com.soldevex.consts.Consts;
import com.soldevex.face4watch.tabs.ISettingsTabCreated;
import com.soldevex.face4watch.tabs.PagerAdapter;

public class SettingsWatchFaceActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ISettingsTabCreated {

    private UIDialogBinder uiDialogBinder;
    private UIRateButtonBinder uiRateButtonBinder;
    private UIBinder uiBinder;
    private PackageBinder packageBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_watch_face);
        initTabs();

        bindRateUsButton();

        // Initialized before the first-launch check below, which reads a SettingsOption through
        // ApplicationSettings.
        SettingsHelper.init(getSharedPreferences(Consts.SHARED_PREFERENCES_MOBILE, MODE_PRIVATE));
        ResourcesHelper.init(this);

        // The shortcut is created once: the flag is marked right after, so later launches skip it.
        boolean isFirstLaunch = ApplicationSettings.isFirstLaunch(SettingsOption.isFirstLaunch);
        if (isFirstLaunch) {
            ShortcutCreator.createShortcut(this, SettingsWatchFaceActivity.class, getString(R.string.app_name));
            ApplicationSettings.markFirstLaunch(SettingsOption.isFirstLaunch);
        }

        // This activity is registered for both connection callbacks, and SettingsSender receives
        // the client together with the config path it sends options under.
        GoogleApiClient apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();
        SettingsSender.init(Consts.WATCH_FACE_CONFIG, apiClient);
    }

    private void bindRateUsButton() {
        uiRateButtonBinder = new UIRateButtonBinder(this);
        uiRateButtonBinder.bindRateButton(Consts.CURRENT_APP_ID, R.id.rate_us_button);
    }

    @Override
    public void settingsTabCreated(View view) {
        init(view);
    }

    /**
     * Links tabs and pager both ways: swipes update the selected tab through
     * TabLayoutOnPageChangeListener, and tab taps move the pager through onTabSelected. The
     * adapter is told how many tabs exist, two here.
     */
    private void initTabs() {
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Settings"));
        tabLayout.addTab(tabLayout.newTab().setText("Our watch faces"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = findViewById(R.id.pager);
        final PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void init(View view) {
        // All three binders and RestoreHelper get the tab view, and bindControls runs last because
        // it uses the binders.
        uiDialogBinder = new UIDialogBinder(this, view, getLayoutInflater());
        uiBinder = new UIBinder(view, this);
        packageBinder = new PackageBinder(view, this);

        RestoreHelper.init(view);

        bindControls();
    }

    private void bindControls() {
        // Binds a download button for the pro app id.
        packageBinder.bindDownloadButton(R.id.get_rugged2_pro, Consts.RUGGED2_PRO_APP_ID);

        uiDialogBinder.bindColorControl(R.id.ambient_time_color, R.id.ambient_time_color_preview, SettingsOption.ambientTimeColor);

        // This spinner is tied to two options, activeTimePosition and activeTime, while each of
        // the other spinners takes one.
        uiBinder.bindSpinner(R.id.active_time_level_spinner, R.array.active_time_levels, SettingsOption.activeTimePosition, SettingsOption.activeTime);
        uiBinder.bindSpinner(R.id.date_format_spinner, R.array.date_formats, SettingsOption.dateFormat);
        uiBinder.bindSpinner(R.id.ambient_fill_type_spinner, R.array.ambient_fill_types, SettingsOption.ambientFillType);

        uiBinder.bindCheckBox(R.id.vibration_enabled, SettingsOption.vibration);
        uiBinder.bindCheckBox(R.id.notifications_in_ambient_enabled, SettingsOption.notificationsEnabled);

    }

    @Override
    protected void onStop() {
        // Disconnects the shared client before the activity stops.
        SettingsSender.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Fires once the client connects and sends every SettingsOption value, so the watch
        // receives the full set rather than only changed options.
        SettingsSender.sendOptionsToWear(SettingsOption.values());
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
