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

    /**
     * Starts the activity as the root of a new task. NEW_TASK is needed when the context is not an
     * Activity; CLEAR_TASK takes effect only together with NEW_TASK.
     */
    @SuppressWarnings("unused")
    public void runActivity(final Class anyClass) {
        Intent activity = new Intent(context, anyClass);
        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(activity);
    }

    /**
     * activityId is a package name; its launcher activity is started with the same flags as above.
     */
    @SuppressWarnings("unused")
    public void runActivity(final String activityId) {
        Intent androidWearApp = context.getPackageManager().getLaunchIntentForPackage(activityId);
        androidWearApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        androidWearApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        androidWearApp.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(androidWearApp);
    }

    /**
     * Marks the package as present: the button is disabled and its label is replaced, and no click
     * listener is added.
     */
    public void bindAlreadyInstalledButton(final int downloadButtonId) {
        Button installButton = view.findViewById(downloadButtonId);
        installButton.setEnabled(false);
        installButton.setText(R.string.already_installed);
    }

    /**
     * Each click starts a download of applicationId through the downloader created in the
     * constructor.
     */
    public void bindDownloadButton(final int downloadButtonId, final String applicationId) {
        Button installButton = view.findViewById(downloadButtonId);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageDownloader.downloadApp(applicationId);
            }
        });
    }
}
