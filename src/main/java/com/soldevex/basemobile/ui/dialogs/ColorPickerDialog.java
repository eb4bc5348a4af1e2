/*
 * Builds and shows an alert dialog in which a colour wheel, its saturation and value bars and a
 * hex text field stay in step, all starting from the colour the caller passes to show. Call
 * setPositiveButtonListener before show, because show hands the stored listener to the builder at
 * that moment. A later call does not reach a dialog that is already on screen. The public Picker
 * field is null until show runs and then holds that dialog's wheel. Typing in the hex field drives
 * the wheel through HexEditorWatcher, and moving the wheel rewrites the field.
 */
package com.soldevex.basemobile.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.soldevex.basemobile.R;
import com.soldevex.basemobile.utils.HexEditorWatcher;

public class ColorPickerDialog {
    public ColorPicker Picker;

    private final Context context;
    private HexEditorWatcher hexEditorWatcher;
    private DialogInterface.OnClickListener listener;

    public ColorPickerDialog(Context context) {
        this.context = context;
    }

    public void show(LayoutInflater inflater, int currentColor) {
        // Create AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final View view = inflater.inflate(R.layout.dialog, null);

        // Set the layout for the dialog
        builder.setView(view);

        final ColorPicker picker = view.findViewById(R.id.picker);
        // Reassigned on every show call, so it always points at the wheel of the most recently
        // built dialog.
        this.Picker = picker;
        SaturationBar saturationBar = view.findViewById(R.id.saturationbar);
        ValueBar valueBar = view.findViewById(R.id.valuebar);
        final EditText hexEdit = view.findViewById(R.id.hex);

        picker.addSaturationBar(saturationBar);
        picker.addValueBar(valueBar);

        // Show the current color
        picker.setOldCenterColor(currentColor);
        // The old centre keeps the starting colour for comparison, while the new centre and the
        // wheel start on the same value.
        picker.setNewCenterColor(currentColor);
        picker.setColor(currentColor);

        hexEdit.setText(colorToHex(currentColor), TextView.BufferType.EDITABLE);
        hexEditorWatcher = new HexEditorWatcher(hexEdit, picker);

        hexEdit.addTextChangedListener(hexEditorWatcher);
        hexEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Forwards each focus change to the watcher, which needs to know whether the user
                // is typing in the field.
                hexEditorWatcher.focusChanged(hasFocus);
            }
        });

        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Clearing focus first runs the focus listener with false before setText fires the
                // text watcher, so the watcher sees the rewrite as happening while the field is
                // unfocused.
                hexEdit.clearFocus();
                hexEdit.setText(colorToHex(color), TextView.BufferType.EDITABLE);
            }
        });

        // Add action buttons
        builder.setPositiveButton("OK", listener);
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    public void setPositiveButtonListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Drops alpha and writes each channel as two uppercase hex digits in R, G, B order, whatever
     * order they are computed in; for example 0xFF10A0FF gives "#10A0FF".
     */
    private String colorToHex(int color) {
        String tG = String.format("%02X", Color.green(color));
        String tR = String.format("%02X", Color.red(color));
        String tB = String.format("%02X", Color.blue(color));
        return "#" + tR + tG + tB;
    }
}
