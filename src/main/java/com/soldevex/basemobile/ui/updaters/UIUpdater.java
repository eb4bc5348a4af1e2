/*
 * Sets the text of a TextView found by id inside the wrapped view, and ignores null or empty text
 * so the current text stays.
 */
package com.soldevex.basemobile.ui.updaters;

import android.view.View;
import android.widget.TextView;

public class UIUpdater {
    private final View view;

    public UIUpdater(View view) {
        this.view = view;
    }

    public void updateText(int viewId, String text) {
        if (text == null || text.length() == 0)
            return;

        TextView textView = view.findViewById(viewId);
        textView.setText(text);
    }

}
