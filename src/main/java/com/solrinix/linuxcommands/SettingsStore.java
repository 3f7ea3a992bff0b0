/*
 * Reads and writes the app's integer settings in the private preferences file "settings".
 * getSettings builds a new map on every call, so it always returns the latest stored values. Each
 * save method writes one key through save.
 */
package com.solrinix.linuxcommands;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last page of each reader, the font size index and the night mode in SharedPreferences.
 */
public class SettingsStore {
    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        // Every instance opens the same file by name, so separate SettingsStore objects share
        // their values.
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Every key is present: the pages default to 0, the font size index to 2 (of 0-4) and the
     * night mode to following the system.
     */
    public Map<String, Integer> getSettings() {
        Map<String, Integer> settings = new HashMap<String, Integer>();
        for (String page : new String[]{"lastCmdPge", "lastShellPge", "lastTutorialPge"}) {
            // getInt returns the default only when the key is missing; a value stored under the
            // key with another type throws ClassCastException.
            settings.put(page, preferences.getInt(page, 0));
        }
        settings.put("fontSize", preferences.getInt("fontSize", 2));
        settings.put("nightMode", preferences.getInt("nightMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        return settings;
    }

    private void save(String key, int value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getSettings call right after it sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public void saveLastCommandPage(int page) {
        save("lastCmdPge", page);
    }

    public void saveLastShellPage(int page) {
        save("lastShellPge", page);
    }

    public void saveLastTutorialPage(int page) {
        save("lastTutorialPge", page);
    }

    public void saveFontSize(int fontSize) {
        save("fontSize", fontSize);
    }

    public void saveNightMode(int nightMode) {
        save("nightMode", nightMode);
    }
}
