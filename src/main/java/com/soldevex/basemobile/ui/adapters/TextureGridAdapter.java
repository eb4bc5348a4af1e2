/*
 * Backs a grid view with the entries of an ITextureStorage, where each entry is a drawable
 * resource id. getCount and getItem read the storage directly, and getView builds one row per
 * position by decoding that id into a bitmap. Recycled rows reuse a holder kept in the row's tag.
 */
package com.soldevex.basemobile.ui.adapters;

import android.app.Activity;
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

public class TextureGridAdapter extends BaseAdapter {
    private final int layoutResourceId;
    private final Context context;
    private final ITextureStorage textureStorage;

    public TextureGridAdapter(Context context, int layoutResourceId, ITextureStorage textureStorage) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.textureStorage = textureStorage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

         View row = convertView;
         SkinHolder skinHolder;

         if (row == null) {
             // The context is cast to Activity to reach its inflater, so this adapter must be
             // built with an Activity context or the cast throws ClassCastException.
             LayoutInflater inflater = ((Activity) context).getLayoutInflater();
             row = inflater.inflate(layoutResourceId, parent, false);

             skinHolder = new SkinHolder();
             skinHolder.skinPreview = row.findViewById(R.id.skin_preview);

             // Keeping the holder in the tag lets a recycled row skip findViewById; the else
             // branch relies on every row having been made in this branch.
             row.setTag(skinHolder);
         } else {
             skinHolder = (SkinHolder) row.getTag();
         }

        // The position indexes the storage directly, so it lies in 0..size()-1 as reported by
        // getCount, and the int it yields is used as a drawable resource id.
        int texture = textureStorage.get(position);
        Bitmap bitmap =  BitmapFactory.decodeResource(context.getResources(), texture);
        skinHolder.skinPreview.setImageBitmap(bitmap);

        return row;
    }

    static class SkinHolder {
        ImageView skinPreview;
    }

    @Override
    public int getCount() {
        return textureStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the same resource id that getView decodes, boxed as an Integer.
        return textureStorage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
