/*
 * Reports whether a package is installed and enabled: both the package and application info
 * lookups run, and any exception, such as for an unknown package, leaves the result false.
 */
package com.soldevex.basemobile.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageInstaller {
    private final Context context;

    public PackageInstaller(final Context context) {
        this.context = context;
    }

    public boolean isAppInstalled(final String applicationId) {
        boolean result = false;
        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo(applicationId, PackageManager.GET_ACTIVITIES);
            ApplicationInfo applicationInfo = manager.getApplicationInfo(applicationId, 0);
            result = applicationInfo.enabled;
        } catch (Exception ex) { }
        return result;
    }
}
