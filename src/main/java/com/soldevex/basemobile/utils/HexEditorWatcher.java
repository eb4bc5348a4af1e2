package com.soldevex.basemobile.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.larswerkman.holocolorpicker.ColorPicker;

/**
 * Sets the picker's colour from a complete #RRGGBB typed in the field. Text written while the
 * field has no focus, as the dialog writes it, changes nothing.
 */
public class HexEditorWatcher implements TextWatcher {
    private final EditText hexEdit;
    private final ColorPicker picker;
    private boolean hasFocus;

    public HexEditorWatcher(EditText hexEdit, ColorPicker picker) {
        this.hexEdit = hexEdit;
        this.picker = picker;
    }

    public void focusChanged(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = hexEdit.getText().toString();
        if (hasFocus && text.matches("#[0-9a-fA-F]{6}")) {
            picker.setColor(Color.parseColor(text));
        }
    }
}
