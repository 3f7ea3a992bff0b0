/*
 * Opens the navigation drawer when the view it is set on is tapped.
 */
package com.solrinix.linuxcommands;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * The floating button opens the drawer of the reader it sits in.
 */
public class FabClickListener implements View.OnClickListener {
    private final Activity activity;

    public FabClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * The drawer is found by id on every click, so the layout must hold drawer_layout as a
     * DrawerLayout; START is the left edge in left-to-right layouts.
     */
    @Override
    public void onClick(View view) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
    }
}
