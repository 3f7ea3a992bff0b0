/*
 * Receives the scroll changes of a NestedWebView, with the new and old offsets.
 */
package com.solrinix.linuxcommands.CustomViews;

/**
 * Told of each scroll change of a NestedWebView.
 */
public interface OnScrollChangedCallback {
    void onScroll(NestedWebView view, int l, int t, int oldl, int oldt);
}
