/*
 * Connects color controls to picker dialogs and keeps a stored color option and its preview in
 * step. Each bind call attaches a click listener that opens a new GreyColorPickerDialog or
 * ColorPickerDialog, seeded with the option's current value from SettingsHelper. It then shows the
 * stored color in the preview straight away. Confirming with the positive button sends the
 * picker's color through colorChanged, which stores it, refreshes the preview and sends the option
 * to the wear side.
 */
package com.soldevex.basemobile.ui.binders;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.soldevex.base.settings.ISettingsOption;
import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.basemobile.settings.RestoreHelper;
import com.soldevex.basemobile.settings.SettingsSender;
import com.soldevex.basemobile.ui.dialogs.ColorPickerDialog;
import com.soldevex.basemobile.ui.dialogs.GreyColorPickerDialog;

public class UIDialogBinder {
    private final LayoutInflater layoutInflater;
    private final Activity activity;
    private final View view;

    public UIDialogBinder(Activity activity, View view, LayoutInflater layoutInflater) {
        this.activity = activity;
        this.view = view;
        this.layoutInflater = layoutInflater;
    }

    public void bindGreyControl(int controlId, final int previewControlId, final ISettingsOption settingsOption) {
        bindGreyColorDialog(controlId, previewControlId, settingsOption);
        // The preview shows the stored value as soon as the control is bound, before the dialog is
        // ever opened.
        RestoreHelper.restoreColor(previewControlId, settingsOption);
    }

    public void bindColorControl(int controlId, int previewControlId, final ISettingsOption settingsOption) {
        bindColorDialog(controlId, previewControlId, settingsOption);
        RestoreHelper.restoreColor(previewControlId, settingsOption);
    }

    private void bindGreyColorDialog(int controlId, final int previewControlId, final ISettingsOption settingsOption) {
        view.findViewById(controlId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGreyDialog(previewControlId, settingsOption);
            }
        });
    }

    private void bindColorDialog(int controlId, final int previewControlId, final ISettingsOption settingsOption) {
        view.findViewById(controlId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(previewControlId, settingsOption);
            }
        });
    }

    private void openGreyDialog(final int previewControlId, final ISettingsOption settingsOption) {
        // A new dialog is made per click. The listener closes over this instance, so it reads the
        // color from the same dialog's Picker.
        final GreyColorPickerDialog greyColorPickerDialog = new GreyColorPickerDialog(activity);
        // Only the positive button gets a listener here, so closing the dialog any other way
        // leaves the stored option unchanged.
        greyColorPickerDialog.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                colorChanged(greyColorPickerDialog.Picker.getColor(), previewControlId, settingsOption);
            }
        });

        // The stored value is passed in as the dialog's starting color.
        greyColorPickerDialog.show(layoutInflater, SettingsHelper.get(settingsOption));
    }

    private void openDialog(final int previewControlId, final ISettingsOption settingsOption) {
        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(activity);
        colorPickerDialog.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                colorChanged(colorPickerDialog.Picker.getColor(), previewControlId, settingsOption);
            }
        });

        // As in the grey dialog, the option's stored value seeds the picker, so reopening starts
        // from the last confirmed color.
        colorPickerDialog.show(layoutInflater, SettingsHelper.get(settingsOption));
    }

    /**
     * The color is stored before restoreColor runs, because restoreColor receives the option and
     * not the color. The preview can show the new color only once it is saved.
     */
    private void colorChanged(int color, int previewControlId, ISettingsOption settingsOption) {
        SettingsHelper.set(settingsOption, color);
        RestoreHelper.restoreColor(previewControlId, settingsOption);
        SettingsSender.sendOptionsToWear(settingsOption);
    }
}
