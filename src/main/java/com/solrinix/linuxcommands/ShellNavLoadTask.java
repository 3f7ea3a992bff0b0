/*
 * Copies the activity's drawer titles into a new list on a background thread, then on the main
 * thread stores that copy as the activity's commands and refreshes its drawer.
 */
package com.solrinix.linuxcommands;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Fills the drawer of LinuxShellScriptingActivity with its titles, off the main thread.
 */
class ShellNavLoadTask extends AsyncTask<Void, Void, ArrayList> {
    private final LinuxShellScriptingActivity activity;

    ShellNavLoadTask(LinuxShellScriptingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return new ArrayList(activity.navItems);
    }

    @Override
    protected void onPostExecute(ArrayList items) {
        // onPostExecute runs on the main thread, so the view refresh belongs here.
        activity.commands = items;
        activity.refreshNavigation();
    }
}
