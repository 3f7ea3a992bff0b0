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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.solrinix.linuxcommands.adapter.CommandAdapter;
import com.solrinix.linuxcommands.dialog.FontSizeDialog;
import com.solrinix.linuxcommands.dialog.NavigationListener;
import com.solrinix.linuxcommands.dialog.SkinModeDialog;
import com.solrinix.linuxcommands.dialog.FontSizeListener;
import com.solrinix.linuxcommands.fragment.ShellFragmentHost;
import com.solrinix.linuxcommands.fragment.ShellScriptingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LinuxShellScriptingActivity extends AppCompatActivity implements NavigationListener, FontSizeListener, ShellFragmentHost {
    /**
     * Static, so it survives recreate(). It holds the section shown, and onDestroy
     * saves it as the last shell page.
     */
    private static int currentSection = 0;
    public static FloatingActionButton fab;
    CharSequence title;
    DrawerLayout drawerLayout;
    ActionBar actionBar;
    ListView drawerList;
    int lastPage;
    String[] navTitles;
    List navItems;
    private SettingsStore settings;
    private MenuActions menuActions;
    private AdsManager adsManager;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Positions in the order shown; the last entry is the section on screen. Entries are only ever
     * added in this class, never removed.
     */
    private ArrayList backStack = new ArrayList();
    ArrayList commands;
    CommandAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // super only sees the result when billingHelper exists and did not handle it. When
            // billingHelper is null it is not passed on.
            if (adsManager.billingHelper != null && !adsManager.billingHelper.handleActivityResult(requestCode, resultCode, intent)) {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception exp) {
            // An exception from billing handling still forwards the result.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The position is stored in the arguments under "fragment_number", so a restored fragment
     * still knows its section.
     */
    private static Fragment createFragment(int number) {
        ShellScriptingFragment fragment = new ShellScriptingFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("fragment_number", number);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A new CommandAdapter is built over the current commands list on every call.
     */
    final void refreshNavigation() {
        //load the commands into the drawer list
        adapter = new CommandAdapter(getApplicationContext(), commands);
        drawerList.setAdapter(adapter);
        // hide keyboard if need be when list is refreshed
        View view = getCurrentFocus();
        // Nothing needs hiding when no view holds focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        //get position of the item shown by the fragment and select it
        int index = navItems.indexOf(ShellScriptingFragment.getCurrentTitle());
        // If the title is missing from navItems, index is -1, and highlightItem scrolls to row 0.
        highlightItem(index);
    }

    /**
     * Scrolls to the row after the checked one. Position 3 scrolls to row 4.
     */
    final void highlightItem(int position) {
        drawerList.setItemChecked(position, true);
        drawerList.smoothScrollToPosition(position + 1);
    }

    final void showSection(int position) {
        // -1 stands for an empty stack, so any non-negative position loads first time.
        Integer sectionToLoad = -1;

        //load section only if not already loaded - check current load
        int sizeOfList = (backStack.size()) - 1;
        if (sizeOfList >= 0) {
            sectionToLoad =  (Integer)backStack.get(sizeOfList);
        }

        // Unboxed comparison. Repeating the section on screen only runs the drawer call below.
        if (position != sectionToLoad) {
            Fragment fragment = createFragment(position);
            // Pushed before the transaction, so the top entry matches the section just requested.
            backStack.add(position);

            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (position == 1) {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
                // remember the current section
                currentSection = position;
                // Highlight the selected item, update the title, and close the drawer
                drawerList.setItemChecked(position, true);
                drawerList.setActivated(true);
                // position must index into navTitles, or this throws
                // ArrayIndexOutOfBoundsException.
                setTitle(navTitles[position]);
            } else {
                // error in creating fragment
                Log.e("LinuxCommandsActivity", "Error in creating fragment");
            }
        }
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    //show the previous section
    public void goPrevious() {
        // Steps back one from currentSection. From 5 it shows 4; from 0 nothing happens.
        Integer previousSection = currentSection - 1;
        if (previousSection >= 0) {
            showSection(previousSection);
            highlightItem(previousSection);
            drawerList.setActivated(true);
        }
    }

    @Override
    public void setFontSize(int fontSize) {
        // Hands the size as a quoted string to the page's setFontSize function.
        // ShellScriptingFragment.webView must already be set, and nothing is saved here.
        ShellScriptingFragment.webView.loadUrl("javascript:setFontSize('" + String.valueOf(fontSize) + "')");
    }

    @Override
    public void onFontSizeConfirmed(DialogFragment dialog, int fontSize) {
        // Only persists the size; the page already received it through setFontSize.
        settings.saveFontSize(fontSize);
        dialog.dismiss();
    }

    @Override
    //show the next section
    public void goNext() {
        Integer nextSection = currentSection;
        // The largest section reached is 27: from 26 it goes to 27, and from 27 nothing happens.
        // navTitles needs at least 28 entries.
        if (nextSection <= 26) {
            nextSection = nextSection + 1;
            showSection(nextSection);
            highlightItem(nextSection);
            drawerList.setActivated(true);
        }
    }

    @Override
    public void onDialogCancelled(DialogFragment dialog, int themeId) {
        dialog.dismiss();
    }

    @Override
    public void onThemeSelected(DialogFragment dialog, int themeId) {
        // Recreates only when the mode changes; picking the current mode just closes the dialog.
        switch (themeId) {
            case R.id.radio_day:
                if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                    AppCompatDelegate.setDefaultNightMode(
                            AppCompatDelegate.MODE_NIGHT_NO);
                    // Saved so the mode can be restored later. setDefaultNightMode alone is not
                    // persisted.
                    settings.saveNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    // After recreate, onCreate gets a non-null savedInstance and skips
                    // showSection. backStack starts empty again.
                    recreate();
                }

                break;
            case R.id.radio_night:
                if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
                    AppCompatDelegate.setDefaultNightMode(
                            AppCompatDelegate.MODE_NIGHT_YES);
                    settings.saveNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    recreate();
                }

                break;
            case R.id.radio_auto:
                if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_AUTO) {
                    AppCompatDelegate.setDefaultNightMode(
                            AppCompatDelegate.MODE_NIGHT_AUTO);
                    settings.saveNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
                    recreate();
                }

                break;

        }
        dialog.dismiss();
    }

    @Override
    public void onDialogDismissed(DialogFragment dialog, int id) {
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        //if drawer is open, close it
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Back leaves backStack unchanged here, so its top can differ from the section on
            // screen afterwards.
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);    // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_drawer);

        // get last page read
        settings = new SettingsStore(getApplicationContext());
        Map<String, Integer> savedSettings = settings.getSettings();
        // Unboxed into an int, so settings must contain "lastShellPge", or this throws
        // NullPointerException.
        lastPage = savedSettings.get("lastShellPge");

        // set up action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        /*
         * Define the fab click event
         */
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // fab is static and points at the button of the newest instance until it is destroyed.
        fab.setOnClickListener(new FabClickListener(this));
        // load slide menu items
        if (navItems == null) {
            navItems = Arrays.asList(getResources().getStringArray(R.array.nav_drawer_items_script));
        }
        menuActions = new MenuActions(this);
        adsManager = new AdsManager(this);
        adsManager.setUp(this);
        navTitles = getResources().getStringArray(R.array.nav_drawer_items_script);// load slide menu items
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawerLayout != null) {
            // Keeps the drawer layout's children from taking focus.
            drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        drawerList = (ListView) findViewById(R.id.list_slidermenu);

        title = getTitle();

                /*
                 * Load the navigation items
			     */
        new ShellNavLoadTask(this).execute();

        // set the list's click listener
        drawerList.setOnItemClickListener(new ShellNavItemClickListener(this));
        drawerList.setTextFilterEnabled(true);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);// set a custom shadow that overlays the main content when the drawer opens

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true); // enable ActionBar app icon to behave as action to toggle nav drawer
            actionBar.setHomeButtonEnabled(true);
        }

        //****************** Setup and sync settings with drawertoggle
        drawerToggle = new DrawerToggleSetup(this, this,
                drawerLayout,
                R.string.app_name_shell_script,
                R.string.app_name_shell_script
        );
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);// attach drawer toggle listener to DrawerLayout

        // Fresh start only. On recreation the fragment manager restores the shown fragment.
        if (savedInstance == null) { //show last page read
            showSection(lastPage);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu;this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.command, menu);

        // This uses the SearchView API design pattern
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));// Assumes the current activity is the searchable activity
        searchView.setSubmitButtonEnabled(true);

        searchView.setOnSearchClickListener(new SearchOpenListener(this));

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // currentSection is saved after the ads are disposed.
        adsManager.dispose();
        // save currently opened page
        settings.saveLastShellPage(currentSection);
        // release the destroyed activity's button
        fab = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {// Pass the event to ActionBarDrawerToggle, if it returns true, then it has handled the app icon touch event
            return true;
        }

        // Handle action buttons
        switch (item.getItemId()) {
            case R.id.action_share:
                menuActions.share();
                // Handled items still return super's result instead of true.
                return super.onOptionsItemSelected(item);
            case R.id.action_removeads:
                adsManager.removeAds();
                return super.onOptionsItemSelected(item);
            case R.id.action_font_size:
                DialogFragment fontSize = new FontSizeDialog();
                fontSize.show(this.getSupportFragmentManager(), "Adjust Font Size");
                return super.onOptionsItemSelected(item);
            case R.id.action_skin_mode:
                DialogFragment skinDialog = new SkinModeDialog();
                skinDialog.show(this.getSupportFragmentManager(), "Skin Mode");
                return super.onOptionsItemSelected(item);
            case R.id.action_about:
                menuActions.showAbout();
                return super.onOptionsItemSelected(item);
            case R.id.action_exit:
                menuActions.exit();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // If the nav drawer is open, hide the about item
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.action_about).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // actionBar is null until onCreate sets it, so an earlier title is only stored.
        if (actionBar != null) {
            actionBar.setTitle(this.title);
        }
    }
}
