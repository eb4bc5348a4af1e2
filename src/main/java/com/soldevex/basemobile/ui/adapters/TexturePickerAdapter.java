/*
 * Supplies a picker list with one image per entry of an ITextureStorage, each entry being a
 * drawable resource id. getView inflates the given layout only when no recycled row is offered and
 * caches its texture_preview ImageView in a TextureHolder tag. Every call then decodes the entry's
 * resource into a bitmap for that image.
 */
package com.soldevex.basemobile.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldevex.base.textures.ITextureStorage;
import com.soldevex.basemobile.R;

public class TexturePickerAdapter extends BaseAdapter {

    private final int layoutResourceId;
    private final Context context;
    private final ITextureStorage textureStorage;

    public TexturePickerAdapter(Context context, int layoutResourceId, ITextureStorage textureStorage) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.textureStorage = textureStorage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TextureHolder textureHolder;

        if (row == null) {
            // LayoutInflater.from accepts any Context, so this adapter does not require an
            // Activity.
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(layoutResourceId, parent, false);

            textureHolder = new TextureHolder();
            textureHolder.texturePreview = row.findViewById(R.id.texture_preview);

            // Rows inflated here carry their holder in the tag, which the else branch casts back
            // when the row is recycled.
            row.setTag(textureHolder);
        } else {
            textureHolder = (TextureHolder) row.getTag();
        }

        // The id is decoded again on every call, including for a recycled row, so each shown row
        // holds a bitmap of its own entry.
        int texture = textureStorage.get(position);
        Bitmap bitmap =  BitmapFactory.decodeResource(context.getResources(), texture);
        textureHolder.texturePreview.setImageBitmap(bitmap);
        return row;
    }

    @Override
    public int getCount() {
        return textureStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the stored resource id as an Integer, the value a click handler would
        // receive.
        return textureStorage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class TextureHolder {
        ImageView texturePreview;
    }
}
