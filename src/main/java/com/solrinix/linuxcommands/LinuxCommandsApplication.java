/*
 * Sets the app-wide night mode once, when the process starts.
 */
package com.solrinix.linuxcommands;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

/**
 * Applies the night mode that a reader saved, before any activity starts.
 */
public class LinuxCommandsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so every activity inflates in
        // the saved mode; if nothing was saved, the mode follows the system.
        AppCompatDelegate.setDefaultNightMode(new SettingsStore(this).getSettings().get("nightMode"));
    }
}
