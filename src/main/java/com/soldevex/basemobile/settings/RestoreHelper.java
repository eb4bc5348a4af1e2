/*
 * Restores saved settings into controls of one view. Each static restore call reads an integer
 * from SettingsHelper and applies it to the control with the given id as a spinner position, a
 * texture index, a checked state or a background colour. init must be called with the view first.
 * Each call replaces the shared instance, so later restores target the most recently given view.
 */
package com.soldevex.basemobile.settings;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import com.soldevex.base.settings.ISettingsOption;
import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.base.textures.ITextureStorage;

public class RestoreHelper {
    private final View view;

    private RestoreHelper(final View view){
        this.view = view;
    }

    public static void restoreSpinner(final int spinnerId, final ISettingsOption settingsOption){
        GlobalRestoreLoader.instance.spinner(spinnerId, settingsOption);
    }

    public static void restoreTexture(final int imageViewId, final ISettingsOption settingsOption, final ITextureStorage storage){
        GlobalRestoreLoader.instance.texture(imageViewId, settingsOption, storage);
    }

    public static void restoreCheckbox(final int checkBoxId, final ISettingsOption settingsOption){
        GlobalRestoreLoader.instance.checkbox(checkBoxId, settingsOption);
    }

    public static void restoreColor(final int controlId, final ISettingsOption settingsOption){
        GlobalRestoreLoader.instance.color(controlId, settingsOption);
    }

    private void spinner(final int spinnerId, final ISettingsOption settingsOption){
        Spinner spinner = view.findViewById(spinnerId);
        // The stored value is used directly as the spinner position, so it must be a valid item
        // index.
        spinner.setSelection(SettingsHelper.get(settingsOption));
    }

    private void texture(final int imageViewId, final ISettingsOption settingsOption, final ITextureStorage storage) {
        ImageView preview = view.findViewById(imageViewId);
        // The stored value is an index into the texture storage, which maps it to the drawable
        // resource id shown.
        int textureResourceId = storage.get(SettingsHelper.get(settingsOption));
        preview.setImageResource(textureResourceId);
    }

    private void checkbox(final int checkBoxId, final ISettingsOption settingsOption){
        CheckBox checkBox = view.findViewById(checkBoxId);
        // Only 1 means checked; 0 and any other value leave the box unchecked.
        checkBox.setChecked(SettingsHelper.get(settingsOption) == 1);
    }

    private void color(final int controlId, final ISettingsOption settingsOption){
        // The stored value is applied as an ARGB colour int; backgrounds that are neither shape
        // nor gradient drawables are left unchanged.
        Drawable background = view.findViewById(controlId).getBackground();
        if(background instanceof ShapeDrawable){
            ShapeDrawable shapeDrawable = (ShapeDrawable) background;
            shapeDrawable.getPaint().setColor(SettingsHelper.get(settingsOption));
        } else if(background instanceof GradientDrawable){
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(SettingsHelper.get(settingsOption));
        }
    }

    public static void init(final View view) {
        GlobalRestoreLoader.instance = new RestoreHelper(view);
    }

    private static class GlobalRestoreLoader {
        private static RestoreHelper instance = null;
    }
}
