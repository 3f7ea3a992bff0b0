package com.solrinix.linuxcommands;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.solrinix.linuxcommands.adapter.CommandAdapter;
import com.solrinix.linuxcommands.dialog.FontSizeDialog;
import com.solrinix.linuxcommands.dialog.FontSizeListener;
import com.solrinix.linuxcommands.dialog.NavigationListener;
import com.solrinix.linuxcommands.dialog.SkinModeDialog;
import com.solrinix.linuxcommands.fragment.TutorialFragment;
import com.solrinix.linuxcommands.fragment.TutorialPageListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts the tutorial pages as fragments in frame_container, with a drawer listing the pages. Also
 * handles page stepping, font size and skin mode callbacks.
 */
public class LinuxTutorialActivity extends AppCompatActivity implements TutorialPageListener,
        NavigationListener,
        FontSizeListener {
    /**
     * Static, so the page survives recreate() after a skin mode change. onDestroy saves it as the
     * last tutorial page.
     */
    private static int currentPage = 0;
    public static FloatingActionButton fabButton;
    /** Drawer */
    CharSequence title;
    DrawerLayout drawerLayout;
    ListView drawerList;
    String[] navTitles;
    private ActionBarDrawerToggle drawerToggle;
    CommandAdapter drawerAdapter;
    ArrayList drawerItems;
    List navItems;
    ActionBar actionBar;
    int lastPage;
    /**
     * Positions shown so far, in order; entries are only appended here. Only the last one is read,
     * to skip re-showing the page already on screen.
     */
    private ArrayList fragmentHistory = new ArrayList();
    private SettingsStore preferences;
    private MenuActions menuActions;
    private AdsManager adsManager;

/**
 * Creating fragment
 * @param position position of drawer item
 * @return fragment
 */

    private Fragment createFragment(int position) {
        // The page index goes in the fragment arguments under "fragment_number", so it stays with
        // the fragment when the system recreates it.
        TutorialFragment newFragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_number", position);
        /** setting the page to the set arguments  */
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Updating view of navigation drawer
     */

    final void updateNavigation() {

        // The adapter is rebuilt from drawerItems on every call, so changes to drawerItems appear
        // only after this runs.
        drawerAdapter = new CommandAdapter(getApplicationContext(), drawerItems);
        drawerList.setAdapter(drawerAdapter);

        // getCurrentFocus() is null when no view has focus; the keyboard is hidden only when one
        // does.
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        /** highlighting selected item */
        highlightItem(navItems.indexOf(TutorialFragment.getCurrentTitle()));

    }

    /**
     * Highlighting selected item of list
     *
     * @param position position of drawer item
     */

    final void highlightItem(int position) {
        /** sets item to checked */
        drawerList.setItemChecked(position, true);
        /** smoothly scroll to the specified item position */
        drawerList.smoothScrollToPosition(position + 1);
    }

    /**
     * Showing fragment at selected position
     *
     * @param position position of drawer item
     */

    final void showFragment(int position) {
        // With an empty history the last position counts as -1, so the first page is always shown.
        // Choosing the page already shown replaces nothing.
        if (position !=
                (fragmentHistory.size() - 1 >= 0
                        ? (int) fragmentHistory.get(fragmentHistory.size() - 1)
                        : -1)) {
            Fragment fragment = createFragment(position);
            fragmentHistory.add(position);
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (position == 1) {
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.frame_container, fragment)
                            .commit();
                } else {
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.frame_container, fragment)
                            .commit();
                }
                currentPage = position;
                drawerList.setItemChecked(position, true);
                // position indexes navTitles, so it must lie within nav_drawer_items_tutorial or
                // this throws ArrayIndexOutOfBoundsException.
                setTitle(navTitles[position]);
            } else {
                Log.e("LinuxCommandsActivity", "Error in creating fragment");
            }
        }
        // Runs whether or not a new page was shown.
        drawerLayout.closeDrawer(drawerList);
    }

    /**
     * Visiting previous fragment from current
     */

    @Override
    public void previousPage() {
        /** showFragment may change currentPage, so keep the page it started from */
        int page = currentPage;
        // From page 0 nothing happens.
        if (page >= 1) {
            showFragment(page - 1);
            // Highlights the requested index even when showFragment skipped it as already shown.
            highlightItem(page - 1);
            drawerList.setActivated(true);
        }

    }

    /**
     * Increase or decrease the font size of the tutorial.
     *
     * @param size index of font size
     */

    @Override
    public void setFontSize(int size) {
        // The page in TutorialFragment.webView must define setFontSize. The index is passed
        // quoted, e.g. 3 becomes setFontSize('3').
        TutorialFragment.webView.loadUrl("javascript:setFontSize('" + String.valueOf(size) + "')");

    }

    /**
     * Saving the selected font size
     *
     * @param dialog dialog that is calling
     * @param value  index of font size
     */

    @Override
    public void onFontSizeConfirmed(DialogFragment dialog, int value) {
        // Only stores the index; setFontSize applies a size to the page.
        preferences.saveFontSize(value);
        dialog.dismiss();

    }

    /**
     * Visiting next fragment from current
     */

    @Override
    public void nextPage() {
        /** showFragment may change currentPage, so keep the page it started from */
        int page = currentPage;
        // From 17 the next page is 18; from 18 or above nothing happens. So
        // nav_drawer_items_tutorial must hold at least 19 titles.
        if (page <= 17) {
            showFragment(page + 1);
            highlightItem(page + 1);
            drawerList.setActivated(true);
        }
    }

    /**
     * dismissing the dialog
     *
     * @param dialog dialog that is calling
     * @param value  selected value
     */

    @Override
    public void onDialogCancelled(DialogFragment dialog, int value) {
        dialog.dismiss();

    }

    /**
     * Switching night mode
     *
     * @param dialog dialog that is calling
     * @param value  id of the selected skin option
     */

    @Override
    public void onThemeSelected(DialogFragment dialog, int value) {
        // value is the id of the chosen radio button. Each mode is saved and the activity
        // recreated only when it differs from the current default, so choosing the active mode
        // just closes the dialog.
        switch (value) {
            case R.id.radio_day:
                if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    preferences.saveNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    recreate();
                }
                break;
            case R.id.radio_night:
                if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    preferences.saveNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    recreate();
                }
                break;
            case R.id.radio_auto:
                if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_AUTO) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
                    preferences.saveNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
                    recreate();
                }
                break;
        }
        dialog.dismiss();

    }

    /**
     * dismissing the dialog
     *
     * @param dialog dialog that is calling
     * @param value  selected value
     */

    @Override
    public void onDialogDismissed(DialogFragment dialog, int value) {
        dialog.dismiss();

    }

    /**
     * Handle activity results
     */

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // The billing helper sees results first; super gets them when the helper returns false or
        // throws.
        try {
            if (adsManager.billingHelper != null && !adsManager.billingHelper.handleActivityResult(requestCode, responseCode, intent)) {
                super.onActivityResult(requestCode, responseCode, intent);
            }
        } catch (Exception e) {
            super.onActivityResult(requestCode, responseCode, intent);
        }
    }

    /**
     * On back pressed close the drawer and back to previous page
     */

    @Override
    public void onBackPressed() {

        // Closing the drawer consumes the press. Otherwise it goes back in the tutorial, and the
        // default back handling runs only when the tutorial has nothing to go back to.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (TutorialFragment.canGoBack()) {
            TutorialFragment.goBack();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Pass any configuration change to the drawer toggles
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must receive configuration changes to keep its indicator in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Initializes Activity
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        preferences = new SettingsStore(getApplicationContext());
        // Unboxed into an int, so settings must contain "lastTutorialPge", or this throws
        // NullPointerException.
        lastPage = preferences.getSettings().get("lastTutorialPge");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /** Action bar*/
        actionBar = getSupportActionBar();

        /** Floating Action Button*/
        fabButton = (FloatingActionButton) findViewById(R.id.fab);
        fabButton.setOnClickListener(new FabClickListener(this));
        /** nav bar items */
        if (navItems == null) {
            // Same array as navTitles, so an index from navItems.indexOf matches a drawer
            // position; indexOf gives -1 for a title not in it.
            navItems = Arrays.asList(getResources().getStringArray(R.array.nav_drawer_items_tutorial));
        }
        /** initialize menu actions and ads */
        menuActions = new MenuActions(this);
        adsManager = new AdsManager(this);
        adsManager.setUp(this);
        /** titles of nav bar */
        navTitles = getResources().getStringArray(R.array.nav_drawer_items_tutorial);
        /** finds drawer layout */
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Keeps the drawer's children from taking focus.
        if (drawerLayout != null)
            drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        /** finds list of drawer */
        drawerList = (ListView) findViewById(R.id.list_slidermenu);

        title = this.getTitle();

        new DrawerItemsTask(this).execute();
        /** handles clicks on drawer items */
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this)
        );
        /** enabling searching on list item */
        drawerList.setTextFilterEnabled(true);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // syncState is called again in onPostCreate, after any saved state is restored.
        drawerToggle = new DrawerToggleSetup
                (this, this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);

        // On recreation the fragment manager restores the shown fragment itself; adding the saved
        // page again would stack a second one. fragmentHistory starts empty either way.
        if (savedInstanceState == null) {
            showFragment(lastPage);
        }
    }

    /**
     * Adding searchView to ToolBar
     *
     * @param menu menu of toolbar
     * @return true if the menu to be displayed
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.command, menu);
        final SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        /**
         *actionbar item search
         */

        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Uses the searchable configuration declared for this activity's component.
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search.setSubmitButtonEnabled(true);
        search.setOnSearchClickListener(new SearchOpenListener(this));
        search.setOnQueryTextListener(new SearchQueryListener(this));
        return true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adsManager.dispose();
        // Runs on every destroy, including recreate(), so the saved page tracks currentPage.
        preferences.saveLastTutorialPage(currentPage);
        // release the destroyed activity's button
        fabButton = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The toggle gets first claim on the home button, which opens and closes the drawer.
        if (drawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                menuActions.share();
                break;
            case R.id.action_removeads:
                adsManager.removeAds();
                break;
            case R.id.action_font_size:
                new FontSizeDialog().show(getSupportFragmentManager(), "Adjust Font Size");

                break;
            case R.id.action_skin_mode:
                new SkinModeDialog().show(getSupportFragmentManager(), "Skin Mode");

                break;
            case R.id.action_about: {
                menuActions.showAbout();

            }
            break;
            case R.id.action_exit:
                menuActions.exit();
                break;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
        // Handled items are still passed to super, and its result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Syncing the drawer toggle state
     *
     * @param savedInstanceState
     */

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The About item is hidden while drawerLayoutOpened is true.
        boolean drawerLayoutOpened = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.action_about).setVisible(!drawerLayoutOpened);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Setting the title
     *
     * @param title activity title or drawer title
     */

    @Override
    public void setTitle(CharSequence title) {
        // The title is stored even without an action bar to show it.
        this.title = title;
        if (actionBar != null) {
            actionBar.setTitle(this.title);
        }
    }
}
