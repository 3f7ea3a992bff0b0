/*
 * Scripting reader section page: loads its pages from the scripting asset folder, takes its titles
 * from nav_drawer_items_script, and keeps the newest page and title in static fields.
 */
package com.solrinix.linuxcommands.fragment;

import android.support.design.widget.FloatingActionButton;

import com.solrinix.linuxcommands.CustomViews.NestedWebView;
import com.solrinix.linuxcommands.LinuxShellScriptingActivity;
import com.solrinix.linuxcommands.R;

/**
 * A section of the scripting reader.
 */
public class ShellScriptingFragment extends PageFragment {
    /**
     * Holds the page view created most recently and is replaced whenever another section is
     * created.
     */
    public static NestedWebView webView;
    private static String currentTitle;

    public ShellScriptingFragment() {
        super("scripting", R.array.nav_drawer_items_script);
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
        return LinuxShellScriptingActivity.fab;
    }

    /**
     * The host must implement ShellFragmentHost, or this cast fails on the first swipe.
     */
    @Override
    void next() {
        ((ShellFragmentHost) getActivity()).goNext();
    }

    @Override
    void previous() {
        ((ShellFragmentHost) getActivity()).goPrevious();
    }
}
