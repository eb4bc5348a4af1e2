/*
 * Wires controls inside one root view to stored settings options. The settings bind methods show
 * the current value from SettingsHelper, then attach a listener that writes the new value back and
 * calls SettingsSender.sendOptionsToWear. Package buttons go to PackageBinder depending on whether
 * PackageInstaller reports the app installed. Textures are chosen through a fresh
 * TexturePickerDialog or a TextureGridAdapter-backed grid. Collapsible sections share
 * toggleVisibility, which flips a content view between shown and gone and swaps the icon in the
 * clicked view.
 */
package com.soldevex.basemobile.ui.binders;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.soldevex.base.settings.ISettingsOption;
import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.base.textures.ITextureStorage;
import com.soldevex.basemobile.R;
import com.soldevex.basemobile.packages.PackageBinder;
import com.soldevex.basemobile.packages.PackageInstaller;
import com.soldevex.basemobile.settings.RestoreHelper;
import com.soldevex.basemobile.settings.SettingsSender;
import com.soldevex.basemobile.ui.adapters.TextureGridAdapter;
import com.soldevex.basemobile.ui.dialogs.TexturePickerDialog;

public class UIBinder {
    private final View view;
    private final Context context;
    private final PackageInstaller packageInstaller;
    private final PackageBinder packageBinder;

    /**
     * PackageInstaller and PackageBinder are created once here and reused by every
     * bindButtonToPackage call.
     */
    public UIBinder(View view, Context context) {
        this.view = view;
        this.context = context;

        packageInstaller = new PackageInstaller(context);
        packageBinder = new PackageBinder(view, context);
    }

    /**
     * The install state is checked once, when binding, and that result alone picks which
     * PackageBinder binding the button gets.
     */
    public void bindButtonToPackage(int buttonId, String packageName) {
        boolean isAppInstalled = packageInstaller.isAppInstalled(packageName);
        if(isAppInstalled) {
            packageBinder.bindAlreadyInstalledButton(buttonId);
        } else {
            packageBinder.bindDownloadButton(buttonId, packageName);
        }
    }

    public void bindCheckBox(final int checkboxId, final ISettingsOption settingsOption) {
        CheckBox checkBox = view.findViewById(checkboxId);
        // The option is treated as a 0/1 flag: only a stored 1 shows as checked, so any other
        // value, such as 2, shows unchecked.
        checkBox.setChecked(SettingsHelper.get(settingsOption) == 1);

        // The listener is attached after setChecked, so showing the stored state does not write it
        // back or send it to the wear side.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsHelper.set(settingsOption, isChecked ? 1 : 0);
                SettingsSender.sendOptionsToWear(settingsOption);
            }
        });
    }

    public void bindTexturesDialog(int controlId, final int previewControlId, final ISettingsOption settingsOption, final ITextureStorage textureStorage) {
        // The preview is refreshed from the stored option when binding, and again after every
        // change through the same call.
        RestoreHelper.restoreTexture(previewControlId, settingsOption, textureStorage);
        view.findViewById(controlId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, with the storage and callback given here.
                TexturePickerDialog textureListPickerDialog = new TexturePickerDialog(context);
                // Window features must be requested before a dialog's content is set, so this call
                // comes before show.
                textureListPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                textureListPickerDialog.setTextureStorage(textureStorage);
                textureListPickerDialog.setTextureChangedCallback(new TexturePickerDialog.ITextureChanged() {
                    @Override
                    public void textureChanged(int texture) {
                        // The option is stored before the preview refresh, because restoreTexture
                        // is passed the option rather than the chosen texture.
                        SettingsHelper.set(settingsOption, texture);
                        SettingsSender.sendOptionsToWear(settingsOption);
                        RestoreHelper.restoreTexture(previewControlId, settingsOption, textureStorage);
                    }
                });

                textureListPickerDialog.show();
            }
        });
    }

    /**
     * The icon with iconId must sit inside the collapse view, since toggleVisibility looks it up
     * there rather than in the root view.
     */
    public void bindWrapper(int collapseId, int contentId, final int iconId) {
        final View content = view.findViewById(contentId);
        final View collapse = view.findViewById(collapseId);

        collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVisibility(collapse, content, iconId);
            }
        });
    }

    /**
     * Clicking the label shows or hides the grid. Picking an item passes its position, an index
     * into skinTextureStorage, to gridItemChanged and then folds the grid away.
     */
    public void bindGridCollapse(int gridId, int gridLabelId, final int expandCollapseIconId, final ITextureStorage skinTextureStorage, final IGridItemChanged gridItemChanged) {
        final GridView grid = view.findViewById(gridId);
        final View gridLabel = view.findViewById(gridLabelId);

        gridLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVisibility(gridLabel, grid, expandCollapseIconId);
            }
        });

        TextureGridAdapter adapter = new TextureGridAdapter(context, R.layout.row_skin_grid, skinTextureStorage);
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridItemChanged.changed(position);
                // The grid is visible when one of its items is clicked, so this toggle hides it
                // and sets the expand icon.
                toggleVisibility(gridLabel, grid, expandCollapseIconId);
            }
        });
    }

    /**
     * Stores the selected index in position and pos * 5 in value. For example, picking index 3
     * stores 3 and 15. Only value is sent to the wear side.
     */
    public void bindSpinner(int spinnerId, int optionsResourceId, final ISettingsOption position, final ISettingsOption value) {
        Spinner spinner = view.findViewById(spinnerId);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                optionsResourceId, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The stored index selects an entry of the options array directly, so it must lie within
        // that array's bounds.
        spinner.setSelection(SettingsHelper.get(position));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                SettingsHelper.set(position, pos);
                SettingsHelper.set(value, pos * 5);
                SettingsSender.sendOptionsToWear(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When nothing is selected, the spinner is put back on the stored index.
                parent.setSelection(SettingsHelper.get(position));
            }
        });
    }

    /**
     * The decision rests on content's current visibility. Visible content becomes GONE and gets
     * the expand icon. Anything else, including INVISIBLE, becomes VISIBLE and gets the collapse
     * icon.
     */
    private void toggleVisibility(View executor, View content, int collapseIcon) {
        int visibility = content.getVisibility();
        ImageView expandCollapseIcon = executor.findViewById(collapseIcon);
        expandCollapseIcon.setImageResource(visibility == View.VISIBLE ? R.drawable.expand : R.drawable.collapse);

        content.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns a tab button to its plain style: enabled, not underlined, normal weight, with its
     * tab hidden.
     */
    private void setStylesToDefault(int tabButtonId, int tabId) {
        Button button = view.findViewById(tabButtonId);
        button.setEnabled(true);
        // Clears only the underline bit and leaves the button's other paint flags as they were.
        button.setPaintFlags(button.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        button.setTypeface(null, Typeface.NORMAL);

        View tab = view.findViewById(tabId);
        tab.setVisibility(View.GONE);
    }

    /**
     * Marks a tab as the active one: its button is disabled, which stops further clicks on it, and
     * it is underlined and bold, with its tab shown.
     */
    private void setStylesToActive(int tabButtonId, int tabId) {
        Button button = view.findViewById(tabButtonId);
        button.setEnabled(false);
        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        button.setTypeface(null, Typeface.BOLD);

        View tab = view.findViewById(tabId);
        tab.setVisibility(View.VISIBLE);
    }

    /**
     * The single-option form stores and sends the selected index itself, with no derived value.
     */
    public void bindSpinner(int spinnerId, int optionsResourceId, final ISettingsOption position) {
        Spinner spinner = view.findViewById(spinnerId);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                optionsResourceId, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(SettingsHelper.get(position));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                SettingsHelper.set(position, pos);
                SettingsSender.sendOptionsToWear(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                parent.setSelection(SettingsHelper.get(position));
            }
        });
    }

    /**
     * Receives the grid position clicked in bindGridCollapse.
     */
    public interface IGridItemChanged {
        void changed(int position);
    }
}
