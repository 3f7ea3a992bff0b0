/*
 * Tutorial reader section page: loads its pages from the tutorial asset folder, takes its titles
 * from nav_drawer_items_tutorial, and exposes the newest page's history so that back can walk it.
 */
package com.solrinix.linuxcommands.fragment;

import android.support.design.widget.FloatingActionButton;

import com.solrinix.linuxcommands.CustomViews.NestedWebView;
import com.solrinix.linuxcommands.LinuxTutorialActivity;
import com.solrinix.linuxcommands.R;

/**
 * A section of the tutorial reader.
 */
public class TutorialFragment extends PageFragment {
    /**
     * Holds the page view created most recently and is replaced whenever another section is
     * created.
     */
    public static NestedWebView webView;
    private static String currentTitle;

    public TutorialFragment() {
        super("tutorial", R.array.nav_drawer_items_tutorial);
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
        // Uses the reader's fabButton, which must be set before any page scrolls.
        return LinuxTutorialActivity.fabButton;
    }

    /**
     * The host must implement TutorialPageListener, or this cast fails on the first swipe.
     */
    @Override
    void next() {
        ((TutorialPageListener) getActivity()).nextPage();
    }

    @Override
    void previous() {
        ((TutorialPageListener) getActivity()).previousPage();
    }

    /** Whether the page shown has pages before it in its history, such as a page it linked to. */
    public static boolean canGoBack() {
        // Returns false before any tutorial page has been created, because the static view is null
        // until then.
        return webView != null && webView.canGoBack();
    }

    public static void goBack() {
        // Call only when canGoBack is true; it steps the most recent page one entry back in its
        // history.
        webView.goBack();
    }
}
