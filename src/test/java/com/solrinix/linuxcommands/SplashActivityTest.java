/*
 * Checks that SplashActivity loads its asset page, then starts LinuxCommandsActivity and finishes
 * after a delay, and that it starts nothing if back is pressed first.
 */
package com.solrinix.linuxcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsItsPageThenStartsTheCommandsReaderUnlessBackWasPressed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("file:///android_asset/Splash/splash.html", Pages.url((WebView) splash.findViewById(R.id.webView1)));
        // Nothing has started at 2500 ms but a start has happened by 2600 ms, so the delay lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(LinuxCommandsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After back, three seconds pass, longer than that delay, and still nothing is started.
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
