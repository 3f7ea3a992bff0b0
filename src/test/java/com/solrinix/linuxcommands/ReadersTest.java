/*
 * Robolectric tests of the three section readers. Each reader must resume at the page stored in
 * SettingsStore, show the expected drawer size, step between sections by swiping within bounds,
 * and store its last section when destroyed. A positive swipe distance steps back one section and
 * a negative one steps forward; stepBackPastTheStart shows this by going from 1 to 0, staying at
 * 0, and returning to 1. Views are reached through the fragments' static webView fields.
 */
package com.solrinix.linuxcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.solrinix.linuxcommands.fragment.CommandFragment;
import com.solrinix.linuxcommands.fragment.ShellScriptingFragment;
import com.solrinix.linuxcommands.fragment.TutorialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReadersTest {

    /**
     * Clicks a drawer row with no row view, using the position as the id, then idles the main
     * looper so work posted by the click has run before the caller checks the page.
     */
    private static void tap(ListView drawer, int row) {
        drawer.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From section 1, a second step back stops at 0, and a step on from 0 shows 1. */
    private static void stepBackPastTheStart(Activity reader, String folder) {
        tap(Pages.drawer(reader), 1);
        Pages.swipe(Pages.page(reader), 300);
        Pages.swipe(Pages.page(reader), 300);
        assertEquals("file:///android_asset/" + folder + "/0.html", Pages.url(Pages.page(reader)));
        // Stepping forward from the floor reaches 1, so the floor does not stick.
        Pages.swipe(Pages.page(reader), -300);
        assertEquals("file:///android_asset/" + folder + "/1.html", Pages.url(Pages.page(reader)));
    }

    @Test
    public void commandsReaderResumesStepsAndSavesItsPage() throws Exception {
        SettingsStore settings = new SettingsStore(RuntimeEnvironment.getApplication());
        settings.saveLastCommandPage(5);
        ActivityController<LinuxCommandsActivity> controller = Pages.start(LinuxCommandsActivity.class);
        Activity reader = controller.get();
        // Resuming at 5 must load commands/5.html, titled basename.
        assertEquals("file:///android_asset/commands/5.html", Pages.url(CommandFragment.webView));
        assertEquals("basename", Pages.title(reader));
        // 132 rows means sections 0 to 131, so 131 is the last section and the swipes below test
        // the upper bound.
        assertEquals(132, Pages.drawer(reader).getCount());
        stepBackPastTheStart(reader, "commands");

        tap(Pages.drawer(reader), 130);
        assertEquals("file:///android_asset/commands/130.html", Pages.url(CommandFragment.webView));
        // From 130, a forward swipe gives 131 (zip). A second forward swipe stays at 131, and a
        // back swipe returns to 130 (yes).
        Pages.swipe(CommandFragment.webView, -300);
        assertEquals("zip", Pages.title(reader));
        Pages.swipe(CommandFragment.webView, -300);
        assertEquals("file:///android_asset/commands/131.html", Pages.url(CommandFragment.webView));
        Pages.swipe(CommandFragment.webView, 300);
        assertEquals("yes", Pages.title(reader));

        // Destroying the reader stores the section on screen, 130, under lastCmdPge, and a new
        // start resumes there.
        controller.pause().stop().destroy();
        assertEquals(130, (int) settings.getSettings().get("lastCmdPge"));
        Pages.start(LinuxCommandsActivity.class);
        assertEquals("file:///android_asset/commands/130.html", Pages.url(CommandFragment.webView));
    }

    @Test
    public void shellReaderResumesStepsAndSavesItsPage() throws Exception {
        SettingsStore settings = new SettingsStore(RuntimeEnvironment.getApplication());
        settings.saveLastShellPage(4);
        ActivityController<LinuxShellScriptingActivity> controller = Pages.start(LinuxShellScriptingActivity.class);
        Activity reader = controller.get();
        assertEquals("file:///android_asset/scripting/4.html", Pages.url(ShellScriptingFragment.webView));
        assertEquals("Variables", Pages.title(reader));
        // 28 rows means sections 0 to 27.
        assertEquals(28, Pages.drawer(reader).getCount());
        stepBackPastTheStart(reader, "scripting");

        tap(Pages.drawer(reader), 26);
        // From 26, a forward swipe reaches 27, the last section. Another forward swipe stays
        // there, and a back swipe returns to 26.
        Pages.swipe(ShellScriptingFragment.webView, -300);
        assertEquals("A complete script", Pages.title(reader));
        Pages.swipe(ShellScriptingFragment.webView, -300);
        assertEquals("file:///android_asset/scripting/27.html", Pages.url(ShellScriptingFragment.webView));
        Pages.swipe(ShellScriptingFragment.webView, 300);
        assertEquals("file:///android_asset/scripting/26.html", Pages.url(ShellScriptingFragment.webView));

        controller.pause().stop().destroy();
        // A new start shows getopts, the title of section 26, which was the section on screen at
        // destroy.
        assertEquals("getopts", Pages.title(Pages.start(LinuxShellScriptingActivity.class).get()));
    }

    @Test
    public void tutorialReaderResumesStepsGoesBackInHistoryAndSavesItsPage() throws Exception {
        SettingsStore settings = new SettingsStore(RuntimeEnvironment.getApplication());
        settings.saveLastTutorialPage(2);
        ActivityController<LinuxTutorialActivity> controller = Pages.start(LinuxTutorialActivity.class);
        Activity reader = controller.get();
        assertEquals("file:///android_asset/tutorial/2.html", Pages.url(TutorialFragment.webView));
        assertEquals("The terminal", Pages.title(reader));
        // 19 rows means sections 0 to 18, so from 17 two forward swipes stop at 18.
        assertEquals(19, Pages.drawer(reader).getCount());
        stepBackPastTheStart(reader, "tutorial");

        tap(Pages.drawer(reader), 17);
        Pages.swipe(TutorialFragment.webView, -300);
        Pages.swipe(TutorialFragment.webView, -300);
        assertEquals("file:///android_asset/tutorial/18.html", Pages.url(TutorialFragment.webView));
        assertEquals("Where next", Pages.title(reader));

        // With entries in the page's back history, the first back press goes back in the page once
        // and keeps the reader open. The second press finishes the reader.
        shadowOf(TutorialFragment.webView).pushEntryToHistory("file:///android_asset/tutorial/18.html");
        shadowOf(TutorialFragment.webView).pushEntryToHistory("file:///android_asset/tutorial/3.html");
        reader.onBackPressed();
        assertEquals(1, shadowOf(TutorialFragment.webView).getGoBackInvocations());
        assertFalse(reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());

        controller.pause().stop().destroy();
        // The stored section is 18, the one last reached by swiping, even after the back step in
        // the page history.
        assertEquals(18, (int) settings.getSettings().get("lastTutorialPge"));
    }
}
