/*
 * A drawer toggle that ties a toolbar button to drawerLayout and, on every open and close, has a
 * second activity rebuild its options menu. The activity given to the toggle and the activity
 * whose menu is refreshed are passed separately and may be the same.
 */
package com.solrinix.linuxcommands;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * The toolbar's drawer toggle; it has the menu prepared again whenever the drawer opens or closes,
 * so About hides while the drawer is open.
 */
public class DrawerToggleSetup extends ActionBarDrawerToggle {
    private final Activity menuActivity;

    public DrawerToggleSetup(Activity activity, Activity menuActivity, DrawerLayout drawerLayout,
                             int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The two string resources describe the open and close actions for accessibility services.
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.menuActivity = menuActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, where items
        // can be shown or hidden to match the drawer.
        menuActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        menuActivity.invalidateOptionsMenu();
    }
}
