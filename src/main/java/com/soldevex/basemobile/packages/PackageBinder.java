/*
 * Wires buttons inside one view to app packages. A download button asks a PackageDownloader for
 * its applicationId when clicked, and an already-installed button is disabled and relabelled. The
 * runActivity overloads launch either an activity class or another package's launcher activity as
 * a new task that clears the existing one, without animation.
 */
package com.soldevex.basemobile.packages;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.soldevex.basemobile.R;

public class PackageBinder {
    private final View view;
    private final Context context;
    private final PackageDownloader packageDownloader;

    public PackageBinder(final View view, final Context context) {
        this.view = view;
        this.context = context;
        this.packageDownloader = new PackageDownloader(context);
    }

    @SuppressWarnings("unused")
    public void runActivity(final Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        // NEW_TASK lets startActivity work from a non-activity context; CLEAR_TASK, which only
        // takes effect with it, removes the task's existing activities first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Starts the launcher activity of the package applicationId, with the same flags as above.
     */
    @SuppressWarnings("unused")
    public void runActivity(final String applicationId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(applicationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public void bindAlreadyInstalledButton(final int downloadButtonId) {
        Button installButton = view.findViewById(downloadButtonId);
        // Disabled so a click cannot start a download for an app that is already present.
        installButton.setEnabled(false);
        installButton.setText(R.string.already_installed);
    }

    public void bindDownloadButton(final int downloadButtonId, final String applicationId) {
        Button installButton = view.findViewById(downloadButtonId);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The downloader is created once per binder and shared by every button it binds.
                packageDownloader.downloadApp(applicationId);
            }
        });
    }
}
