/*
 * Reuses the floating button's click behaviour unchanged, so its view opens the drawer when
 * clicked.
 */
package com.solrinix.linuxcommands;

import android.app.Activity;

/**
 * Opening the search opens the drawer, so the list that the query filters shows.
 */
public class SearchOpenListener extends FabClickListener {

    public SearchOpenListener(Activity activity) {
        super(activity);
    }
}
