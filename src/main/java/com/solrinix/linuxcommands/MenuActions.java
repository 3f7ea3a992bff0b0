/*
 * Carries out the share, about and exit menu items for the reader activity it is built with; every
 * method acts only through that activity.
 */
package com.solrinix.linuxcommands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The share, about and exit items of the readers' menu.
 */
public class MenuActions {
    private final Activity activity;

    public MenuActions(Activity activity) {
        this.activity = activity;
    }

    /** Offers the app's store page to whichever app the user picks. */
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser always shows the app picker, titled with the share string, instead of
        // using a remembered default app.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
    }

    public void showAbout() {
        String version;
        try {
            // Reads this package's own versionName; flags 0 asks for no extra package data.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the message is the app name followed by a single space.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(activity.getString(R.string.app_name) + " " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void exit() {
        // finish closes only this reader; other activities on the back stack remain.
        activity.finish();
    }
}
