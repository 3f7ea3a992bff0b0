/*
 * Robolectric tests of the reader screens' toolbar tools: search that filters the section drawer,
 * the floating button with the drawer and the about item, the font size dialog and the skin mode
 * dialog. settle drives the main looper and the drawer slide so that each step's effects can be
 * checked. open builds on settle: it clicks a menu item and returns the dialog of the fragment
 * found under a given tag. Tests reach views through static fields such as
 * LinuxTutorialActivity.fabButton and CommandFragment.webView, and check stored values through
 * SettingsStore, so each test reads them only after starting its reader.
 */
package com.solrinix.linuxcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.solrinix.linuxcommands.CustomViews.NestedWebView;
import com.solrinix.linuxcommands.fragment.CommandFragment;
import com.solrinix.linuxcommands.fragment.ShellScriptingFragment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest {

    /** Runs the main looper for a second. Robolectric draws no frames, so the drawer slide is stepped here as each frame would. */
    private static void settle(Activity reader) {
        // Twenty steps of 50 ms make the full second. Calling computeScroll after each idle lets
        // the drawer's settle animation advance by that step, so the drawer state checked after
        // settle reflects the finished slide rather than its start.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            reader.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    private static Menu menu(Activity reader) {
        return ((Toolbar) reader.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * item is a menu item id, and tag is the tag of the dialog's fragment. settle runs between the
     * click and the lookup so that work the click posted to the main looper, such as adding the
     * fragment, has run. If no fragment has that tag, findFragmentByTag gives null and getDialog
     * throws NullPointerException.
     */
    private static AlertDialog open(AppCompatActivity reader, int item, String tag) {
        shadowOf(reader).clickMenuItem(item);
        settle(reader);
        return (AlertDialog) ((DialogFragment) reader.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void searchFiltersTheDrawerAndAFilteredRowShowsItsSection() throws Exception {
        // Each row holds the reader class, the search text, the title expected after tapping the
        // one matching row, and the asset path of that section. For example, "whoa" should leave
        // only whoami, which is commands/128.html.
        Object[][] readers = {
                {LinuxCommandsActivity.class, "whoa", "whoami", "commands/128.html"},
                {LinuxShellScriptingActivity.class, "func", "Functions", "scripting/18.html"},
                {LinuxTutorialActivity.class, "perm", "Permissions", "tutorial/9.html"}};
        for (Object[] row : readers) {
            final Activity reader = Pages.start((Class<? extends Activity>) row[0]).get();
            final ListView drawer = Pages.drawer(reader);
            // The unfiltered row count, kept to check that clearing the query brings every row
            // back.
            final int all = drawer.getCount();
            SearchView search = (SearchView) menu(reader).findItem(R.id.menu_search).getActionView();
            // Expanding the search view is expected to open the drawer, so the filtered rows are
            // in view while typing.
            search.setIconified(false);
            settle(reader);
            assertTrue(((DrawerLayout) reader.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

            // submit is false, so only the query text change drives the filter.
            search.setQuery((String) row[1], false);
            // The count is polled through Pages.await rather than read at once, which lets the
            // filter publish its result after setQuery returns.
            Pages.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return drawer.getCount() == 1;
                }
            });
            // Position 0 of the filtered list must open the matching section, not section 0. For
            // "whoa" that is commands/128.html, so the row-to-section mapping has to hold after
            // filtering.
            drawer.performItemClick(null, 0, 0);
            settle(reader);
            assertEquals(row[2], Pages.title(reader));
            assertEquals("file:///android_asset/" + row[3], Pages.url(Pages.page(reader)));

            // An empty query must lift the filter, bringing the count back to all.
            search.setQuery("", false);
            Pages.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return drawer.getCount() == all;
                }
            });
        }
    }

    @Test
    public void floatingButtonOpensTheDrawerWhichHidesAboutUntilBackClosesIt() throws Exception {
        Activity reader = Pages.start(LinuxTutorialActivity.class).get();
        DrawerLayout drawerLayout = (DrawerLayout) reader.findViewById(R.id.drawer_layout);
        // The about item starts out visible while the drawer is closed.
        assertTrue(menu(reader).findItem(R.id.action_about).isVisible());

        LinuxTutorialActivity.fabButton.performClick();
        settle(reader);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // Opening the drawer hides the about item.
        assertFalse(menu(reader).findItem(R.id.action_about).isVisible());

        // Back with the drawer open closes the drawer instead of finishing the activity, and the
        // about item comes back.
        reader.onBackPressed();
        settle(reader);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(reader.isFinishing());
        assertTrue(menu(reader).findItem(R.id.action_about).isVisible());
    }

    @Test
    public void floatingButtonHidesScrollingDownShowsScrollingUpAndFollowsThePageTop() throws Exception {
        Activity reader = Pages.start(LinuxShellScriptingActivity.class).get();
        View fab = LinuxShellScriptingActivity.fab;
        NestedWebView page = ShellScriptingFragment.webView;
        // The callback is given a vertical scroll from 0 to 120, a move down the page, which
        // should hide the button. The next call goes from 120 back to 40, up the page, and should
        // show it again.
        page.getOnScrollChangedCallback().onScroll(page, 0, 120, 0, 0);
        settle(reader);
        assertNotSame(View.VISIBLE, fab.getVisibility());
        page.getOnScrollChangedCallback().onScroll(page, 0, 40, 0, 120);
        settle(reader);
        assertEquals(View.VISIBLE, fab.getVisibility());

        CoordinatorLayout frame = (CoordinatorLayout) reader.findViewById(R.id.frame_container);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).getBehavior();
        // The button's CoordinatorLayout behavior must list the page as a dependency, or the
        // layout would never call onDependentViewChanged for it.
        assertTrue(behavior.layoutDependsOn(frame, fab, page));
        behavior.onDependentViewChanged(frame, fab, page);
        // The behavior is called once before and once after this move. Moving the page top up by
        // 40 px should leave the button translated by 40 px on the y axis.
        page.offsetTopAndBottom(-40);
        behavior.onDependentViewChanged(frame, fab, page);
        assertEquals(40f, fab.getTranslationY(), 0f);
    }

    @Test
    public void fontSizeIsLiveOnThePageSavedOnOkAndGivenToTheNextPage() throws Exception {
        SettingsStore settings = new SettingsStore(RuntimeEnvironment.getApplication());
        // Saving size 1 before the reader starts sets where the seek bar begins, which the next
        // assertion checks.
        settings.saveFontSize(1);
        AppCompatActivity reader = Pages.start(LinuxCommandsActivity.class).get();
        AlertDialog dialog = open(reader, R.id.action_font_size, "Adjust Font Size");
        SeekBar bar = (SeekBar) shadowOf(dialog).getView();
        assertEquals(1, bar.getProgress());
        // Moving the bar applies the size at once by loading setFontSize into the page, before any
        // button is pressed.
        bar.setProgress(4);
        assertEquals("javascript:setFontSize('4')", Pages.url(CommandFragment.webView));
        // OK stores the chosen size, 4, under fontSize.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(reader);
        assertEquals(4, (int) settings.getSettings().get("fontSize"));

        // A second dialog set to 0 and closed with Cancel must leave the stored 4 in place.
        dialog = open(reader, R.id.action_font_size, "Adjust Font Size");
        ((SeekBar) shadowOf(dialog).getView()).setProgress(0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(reader);
        assertEquals(4, (int) settings.getSettings().get("fontSize"));

        // Opening another section (row 3) and finishing its load must apply the stored size again.
        // Robolectric loads no pages, so onPageFinished is fired by hand.
        Pages.drawer(reader).performItemClick(null, 3, 3);
        settle(reader);
        shadowOf(CommandFragment.webView).getWebViewClient().onPageFinished(CommandFragment.webView, "file:///android_asset/commands/3.html");
        assertEquals("javascript:setFontSize('4')", Pages.url(CommandFragment.webView));
    }

    @Test
    public void skinModeIsSavedRecreatesTheReaderAndIsAppliedAtTheNextStart() throws Exception {
        // Starting in day mode makes radio_day the expected initial choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        try {
            ActivityController<LinuxShellScriptingActivity> controller = Pages.start(LinuxShellScriptingActivity.class);
            AppCompatActivity reader = controller.get();
            AlertDialog dialog = open(reader, R.id.action_skin_mode, "Skin Mode");
            RadioGroup modes = (RadioGroup) dialog.findViewById(R.id.radio_group);
            assertEquals(R.id.radio_day, modes.getCheckedRadioButtonId());
            modes.check(R.id.radio_night);
            // OK must switch the process-wide default to night and also store it under nightMode.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle(reader);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES,
                    (int) new SettingsStore(RuntimeEnvironment.getApplication()).getSettings().get("nightMode"));

            // Resetting to day and rerunning Application.onCreate checks that startup reads the
            // stored mode and applies night again.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            // The default night mode is static for the whole process, so it is reset here;
            // otherwise later tests would run in whatever mode this test left.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
