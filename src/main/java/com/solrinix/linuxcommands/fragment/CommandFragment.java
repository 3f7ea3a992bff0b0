/*
 * Commands reader section page: loads its pages from the commands asset folder, takes its titles
 * from nav_drawer_items, and keeps the newest page and title in static fields for the reader to
 * use.
 */
package com.solrinix.linuxcommands.fragment;

import android.support.design.widget.FloatingActionButton;

import com.solrinix.linuxcommands.CustomViews.NestedWebView;
import com.solrinix.linuxcommands.LinuxCommandsActivity;
import com.solrinix.linuxcommands.R;

/**
 * A section of the commands reader.
 */
public class CommandFragment extends PageFragment {
    /**
     * Holds the page view created most recently and is replaced each time another section is
     * created.
     */
    public static NestedWebView webView;
    private static String currentTitle;

    public CommandFragment() {
        super("commands", R.array.nav_drawer_items);
    }

    public static String getCurrentTitle() {
        return currentTitle;
    }

    @Override
    void onPageShown(NestedWebView view, String title) {
        webView = view;
        currentTitle = title;
    }

    @Override
    FloatingActionButton fab() {
        // Uses the reader's static button, which must be set before any page scrolls.
        return LinuxCommandsActivity.fab;
    }

    /**
     * A left swipe asks the host, which must implement CommandFragmentHost, for the next section.
     */
    @Override
    void next() {
        ((CommandFragmentHost) getActivity()).goNext();
    }

    @Override
    void previous() {
        ((CommandFragmentHost) getActivity()).goPrevious();
    }
}
