/*
 * Sends drawer taps in the tutorial reader to LinuxTutorialActivity.showFragment.
 */
package com.solrinix.linuxcommands;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a drawer row of LinuxTutorialActivity shows its section. The list may be filtered, so the section is
 * found by the row's title.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    private final LinuxTutorialActivity activity;

    DrawerItemClickListener(LinuxTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // indexOf searches the full navItems list, so in a filtered list row 0 may map to section
        // 5; a title not in navItems gives -1.
        activity.showFragment(activity.navItems.indexOf(parent.getItemAtPosition(position)));
    }
}
