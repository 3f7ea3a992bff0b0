/*
 * A WebView that reports every scroll-position change to at most one registered callback. The
 * override first lets WebView handle the change, then passes the view and its new and old left/top
 * offsets to the callback. With no callback set, scrolling behaves like a plain WebView.
 */
package com.solrinix.linuxcommands.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NestedWebView extends WebView {
    /**
     * Null until set; replaced on each setter call, and setting null turns reporting off.
     */
    private OnScrollChangedCallback scrollCallback;

    public NestedWebView(Context context) {
        super(context);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public OnScrollChangedCallback getOnScrollChangedCallback() {

        return scrollCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        /** Calls super onScrollChanged methods dispatch new values to callback */
        super.onScrollChanged(l, t, oldl, oldt);
        // The null check lets scrolling happen before any callback is registered.
        if (scrollCallback != null) {
            scrollCallback.onScroll(this, l, t, oldl, oldt);

        }
    }

    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback callback) {
        /** Method to set a callback instance */
        scrollCallback = callback;
    }
}
