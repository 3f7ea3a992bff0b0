/*
 * Sends drawer taps in the commands reader to LinuxCommandsActivity.showSection.
 */
package com.solrinix.linuxcommands;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a drawer row of LinuxCommandsActivity shows its section. The list may be filtered, so the section is
 * found by the row's title.
 */
class NavItemClickListener implements AdapterView.OnItemClickListener {
    private final LinuxCommandsActivity activity;

    NavItemClickListener(LinuxCommandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the row's title up in the unfiltered navItems, so a filtered row finds its real
        // section; an unknown title gives -1.
        activity.showSection(activity.navItems.indexOf(parent.getItemAtPosition(position)));
    }
}
