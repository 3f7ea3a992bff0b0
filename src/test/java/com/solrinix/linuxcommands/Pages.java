/*
 * Test helpers that start reader activities and act on them. start runs the lifecycle through
 * setup, then polls with await until the drawer has an adapter. The other helpers look views up by
 * id or replay touches on a page.
 */
package com.solrinix.linuxcommands;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts readers as Android does and drives their pages, for the tests. */
final class Pages {
    private Pages() {
    }

    /** Runs the main looper until the condition holds; background work (AsyncTask, Filter) meanwhile goes on. */
    static void await(Callable<Boolean> condition) throws Exception {
        // The loop runs at most 200 rounds with a 10 ms sleep each, about two seconds plus looper
        // work, before it gives up.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the condition never held, this last check fails the test.
        assertTrue(condition.call());
    }

    /** A reader started and shown, its drawer filled. */
    static <T extends Activity> ActivityController<T> start(Class<T> reader) throws Exception {
        // setup drives create, start, postCreate, resume and visible, as Android does when it
        // shows an activity.
        final ActivityController<T> controller = Robolectric.buildActivity(reader).setup();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drawer(controller.get()).getAdapter() != null;
            }
        });
        return controller;
    }

    static ListView drawer(Activity reader) {
        return (ListView) reader.findViewById(R.id.list_slidermenu);
    }

    static CharSequence title(Activity reader) {
        return ((Toolbar) reader.findViewById(R.id.toolbar)).getTitle();
    }

    /** The page of the section shown. */
    static WebView page(Activity reader) {
        // PageFragment returns the web view as the fragment's root view, so the view found in
        // frame_container is the page.
        return (WebView) ((FragmentActivity) reader).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container).getView();
    }

    static String url(WebView page) {
        // The shadow records the last URL passed to loadUrl.
        return shadowOf(page).getLastLoadedUrl();
    }

    /** A finger moved across the page by dx pixels. */
    static void swipe(WebView page, float dx) {
        long now = SystemClock.uptimeMillis();
        // The down event is at (200, 200) and the up event 100 ms later is dx across and 10 pixels
        // down; dx -400 steps to the next section whenever 400 exceeds 100 times the density.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200 + dx, 210, 0));
        // Idling the main looper runs any work the swipe posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
