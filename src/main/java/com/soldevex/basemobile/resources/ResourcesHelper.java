/*
 * Holds one shared Resources object, taken from the first activity passed to init, so any code can
 * read strings by id through the static get. init must run before get, and later init calls keep
 * the first activity's resources.
 */
package com.soldevex.basemobile.resources;

import android.app.Activity;
import android.content.res.Resources;

@SuppressWarnings("unused")
public class ResourcesHelper {
    private final Resources resources;

    public ResourcesHelper(Activity activity){
        resources = activity.getResources();
    }

    public static String get(final int id){
        return GlobalResourcesLoader.instance.resources.getString(id);
    }

    private static class GlobalResourcesLoader {
        private static ResourcesHelper instance = null;
    }

    public static void init(final Activity activity){
        if(GlobalResourcesLoader.instance == null) GlobalResourcesLoader.instance = new ResourcesHelper(activity);
    }
}
