package com.soldevex.basemobile.packages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageDownloader {
    private final Context context;

    public PackageDownloader(final Context context) {
        this.context = context;
    }

    /**
     * Opens the app's store page in the store app, or in the browser where no store app answers.
     */
    public void downloadApp(final String applicationId) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId)));
        } catch (ActivityNotFoundException ex) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId)));
        }
    }
}
