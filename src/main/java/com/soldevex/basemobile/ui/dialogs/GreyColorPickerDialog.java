/*
 * Shows an alert dialog with one value bar for picking a grey's brightness, starting from the
 * brightness of a given colour. setPositiveButtonListener stores the OK listener, and show hands
 * it to the dialog as it builds it, so the listener must be set first. The chosen shade is read
 * through the public Picker field.
 */
package com.soldevex.basemobile.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.larswerkman.holocolorpicker.ValueBar;
import com.soldevex.basemobile.R;

/**
 * ColorPickerDialog's counterpart for greys: one value bar from black to white.
 */
public class GreyColorPickerDialog {
    /**
     * Null until show() has run.
     */
    public ValueBar Picker;

    private final Activity activity;
    private DialogInterface.OnClickListener listener;

    public GreyColorPickerDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Call setPositiveButtonListener before this, as with ColorPickerDialog.
     */
    public void show(LayoutInflater inflater, int currentColor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = inflater.inflate(R.layout.grey_dialog, null);
        builder.setView(view);

        Picker = view.findViewById(R.id.valuebar);
        // A white base makes the bar run from black at value 0 to white at value 1.
        Picker.setColor(Color.WHITE);
        float[] hsv = new float[3];
        Color.colorToHSV(currentColor, hsv);
        // Only the HSV value is kept, so hue and saturation are dropped: 0xFF808080 gives 128 /
        // 255 ≈ 0.5, and the bar starts half way.
        Picker.setValue(hsv[2]);

        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    public void setPositiveButtonListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
