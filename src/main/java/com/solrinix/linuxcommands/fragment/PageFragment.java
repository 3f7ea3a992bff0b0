/*
 * Base class for every reader's section page: it builds a NestedWebView, loads a local HTML asset
 * into it and wires three helpers. FontSizeClient applies the saved font size after each load,
 * SwipeListener turns horizontal swipes into next and previous calls, and FabScrollCallback hides
 * or shows the reader's floating button. Subclasses supply the folder, the title array, the place
 * to keep the page, the button and the step calls. onPageShown runs before the page loads.
 */
package com.solrinix.linuxcommands.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrinix.linuxcommands.CustomViews.NestedWebView;
import com.solrinix.linuxcommands.CustomViews.OnScrollChangedCallback;
import com.solrinix.linuxcommands.R;
import com.solrinix.linuxcommands.SettingsStore;

/**
 * One section of a reader: the page assets/FOLDER/N.html, N being the "fragment_number" argument.
 */
abstract class PageFragment extends Fragment {
    private final String folder;
    /**
     * Resource id of a string array in which entry N is the title of page N.
     */
    private final int titles;

    PageFragment(String folder, int titles) {
        this.folder = folder;
        this.titles = titles;
    }

    /** Keeps the page shown and its section's title where the reader reads them. */
    abstract void onPageShown(NestedWebView view, String title);

    /** The floating button of the reader. */
    abstract FloatingActionButton fab();

    abstract void next();

    abstract void previous();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whoever creates the fragment must set this argument; without arguments, getArguments is
        // null and this line throws.
        int number = getArguments().getInt("fragment_number");
        NestedWebView view = (NestedWebView) inflater.inflate(R.layout.webview, container, false);
        // number must be a valid index into the title array, or ArrayIndexOutOfBoundsException is
        // thrown before any page loads.
        onPageShown(view, getResources().getStringArray(titles)[number]);
        // JavaScript must be enabled for FontSizeClient's setFontSize call to run.
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new FontSizeClient());
        view.setOnTouchListener(new SwipeListener());
        view.setOnScrollChangedCallback(new FabScrollCallback());
        // For example, folder commands and number 3 loads 3.html from the commands folder in the
        // assets.
        view.loadUrl("file:///android_asset/" + folder + "/" + number + ".html");
        return view;
    }

    /** Each page loaded gets the saved font size. */
    private class FontSizeClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The size is read again on every load, so a size saved by the font dialog applies to
            // every page loaded later, including links followed inside a page.
            int fontSize = new SettingsStore(view.getContext()).getSettings().get("fontSize");
            // The page's own setFontSize function receives the index as a quoted string, for
            // example setFontSize('2') for the default.
            view.loadUrl("javascript:setFontSize('" + fontSize + "')");
        }
    }

    /** A swipe to the left steps to the next section, to the right to the previous one. */
    private class SwipeListener implements View.OnTouchListener {
        private float downX;
        private float downY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only down and up events count; the start point is kept until the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - downX;
                // The threshold is 100 density-independent pixels, for example 300 physical pixels
                // at density 3.0.
                float minimum = 100 * view.getResources().getDisplayMetrics().density;
                // The move must be longer than the threshold and more horizontal than vertical; at
                // density 3.0, dx -350 with dy 40 counts and dx -250 does not.
                if (Math.abs(dx) > minimum && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    // A negative dx means the finger moved left, which steps to the next section.
                    if (dx < 0) {
                        next();
                    } else {
                        previous();
                    }
                }
            }
            // Returning false leaves the event to the web view, so scrolling, taps and links still
            // work while swipes are detected.
            return false;
        }
    }

    /** The floating button hides while the page scrolls down and shows when it scrolls up. */
    private class FabScrollCallback implements OnScrollChangedCallback {
        @Override
        public void onScroll(NestedWebView view, int l, int t, int oldl, int oldt) {
            // Equal vertical offsets, as in a purely horizontal scroll, leave the button as it is.
            if (t > oldt) {
                fab().hide();
            } else if (t < oldt) {
                fab().show();
            }
        }
    }
}
