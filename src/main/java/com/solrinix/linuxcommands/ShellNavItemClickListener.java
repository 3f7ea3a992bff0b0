package com.solrinix.linuxcommands;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a drawer row of LinuxShellScriptingActivity shows its section. The list may be filtered, so the section is
 * found by the row's title.
 */
class ShellNavItemClickListener implements AdapterView.OnItemClickListener {
    private final LinuxShellScriptingActivity activity;

    ShellNavItemClickListener(LinuxShellScriptingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showSection(activity.navItems.indexOf(parent.getItemAtPosition(position)));
    }
}
