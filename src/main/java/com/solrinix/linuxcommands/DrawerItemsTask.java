/*
 * Copies the tutorial reader's navItems on a background thread, then stores the copy as
 * drawerItems and refreshes the navigation on the main thread.
 */
package com.solrinix.linuxcommands;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Fills the drawer of LinuxTutorialActivity with its titles, off the main thread.
 */
class DrawerItemsTask extends AsyncTask<Void, Void, ArrayList> {
    private final LinuxTutorialActivity activity;

    DrawerItemsTask(LinuxTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        // new ArrayList copies the entries navItems holds at this moment.
        return new ArrayList(activity.navItems);
    }

    @Override
    protected void onPostExecute(ArrayList items) {
        // onPostExecute runs on the main thread, so the activity's fields and views are changed
        // only there.
        activity.drawerItems = items;
        activity.updateNavigation();
    }
}
