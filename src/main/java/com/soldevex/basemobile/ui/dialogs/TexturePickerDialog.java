/*
 * Presents the textures of an ITextureStorage in a three-column grid and reports the chosen grid
 * position through ITextureChanged. Both the storage and the callback come from setters and are
 * first read when the dialog builds its view. Both must therefore be set before the dialog is
 * shown.
 */
package com.soldevex.basemobile.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.soldevex.base.textures.ITextureStorage;
import com.soldevex.basemobile.R;
import com.soldevex.basemobile.ui.adapters.TexturePickerAdapter;

/**
 * Shows the textures of the storage in a grid; a pick reports its position and closes the dialog.
 */
public class TexturePickerDialog extends Dialog {
    private ITextureStorage textureStorage;
    private ITextureChanged textureChangedCallback;

    public TexturePickerDialog(Context context) {
        super(context);
    }

    public void setTextureStorage(ITextureStorage textureStorage) {
        this.textureStorage = textureStorage;
    }

    public void setTextureChangedCallback(ITextureChanged textureChangedCallback) {
        this.textureChangedCallback = textureChangedCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grid is built in code, not inflated from a layout, and becomes the dialog's whole
        // content.
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setAdapter(new TexturePickerAdapter(getContext(), R.layout.row_texture, textureStorage));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position becomes the texture number; with three columns, the first cell
                // of the second row is 3.
                textureChangedCallback.textureChanged(position);
                dismiss();
            }
        });
        setContentView(grid);
    }

    public interface ITextureChanged {
        /**
         * Receives the position of the clicked grid cell.
         */
        void textureChanged(int texture);
    }
}
