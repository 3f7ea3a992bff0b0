/*
 * Filters the drawer's list as a query is typed or submitted.
 */
package com.solrinix.linuxcommands;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The query filters the drawer's titles; an empty query shows them all.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final Activity activity;

    public SearchQueryListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting filters exactly as typing does, so pressing enter adds nothing to the last
        // change.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter is looked up on each change and must be an ArrayAdapter, as CommandAdapter
        // is; ArrayAdapter filters in the background and updates the list later on the main
        // thread.
        ListView drawerList = (ListView) activity.findViewById(R.id.list_slidermenu);
        ((ArrayAdapter) drawerList.getAdapter()).getFilter().filter(newText);
        // Returning true tells SearchView the query was handled, so it takes no default action of
        // its own.
        return true;
    }
}
