package com.soldevex.basewear.drawers;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.soldevex.basewear.bitmaps.BitmapDrawer;
import com.soldevex.basewear.bitmaps.BitmapManager;
import com.soldevex.basewear.scale.IScale;

import java.util.Arrays;

/**
 * Gives a drawer its settings, its resource storage and the bitmap helpers, which scale every
 * bitmap and position by the face's scale.
 */
public abstract class BaseDrawer<Settings, ResourceStorage> {
    protected final Settings globalSettings;
    protected final ResourceStorage resources;
    protected final BitmapManager bitmapManager;
    protected final BitmapDrawer bitmapDrawer;

    protected BaseDrawer(Settings globalSettings, Resources resources, ResourceStorage resourceStorage, IScale scale) {
        this.globalSettings = globalSettings;
        this.resources = resourceStorage;
        this.bitmapManager = new BitmapManager(resources, scale);
        this.bitmapDrawer = new BitmapDrawer(scale);
    }

    /**
     * Empties a bitmap cache, so its entries are built again on the next draw.
     */
    protected void clearTable(Bitmap[] table) {
        Arrays.fill(table, null);
    }
}
