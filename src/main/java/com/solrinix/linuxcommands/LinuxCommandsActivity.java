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
import com.solrinix.linuxcommands.fragment.CommandFragment;
import com.solrinix.linuxcommands.fragment.CommandFragmentHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Main class housing the drawerlayout,its listview and the command fragment
 */
public class LinuxCommandsActivity extends AppCompatActivity implements NavigationListener, FontSizeListener, CommandFragmentHost {

    /**
     * Static, so it outlives this instance and survives recreate(). It holds the section
     * shown, and onDestroy saves it as the last page read.
     */
    private static int currentSection = 0;
    public static FloatingActionButton fab;
    CharSequence title;
    DrawerLayout drawerLayout;
    ListView drawerList;
    ActionBar actionBar;
    int lastPage;
    String[] navTitles;
    List navItems;
    ArrayList commands;
    private SettingsStore settings;
    private MenuActions menuActions;
    private AdsManager adsManager;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Holds the Integer positions in the order they were shown. The last entry is the section on
     * screen, and showSection compares against it to skip reloading.
     */
    private ArrayList backStack = new ArrayList();
    CommandAdapter adapter;

    /**
     * The position travels in the fragment's arguments under "fragment_number", so a fragment
     * rebuilt from saved state still knows which section it shows.
     */
    private Fragment createFragment(int number) {
        CommandFragment fragment = new CommandFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("fragment_number", number);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A new CommandAdapter is built over the current commands list on every call, replacing the
     * old one.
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
        int index = navItems.indexOf(CommandFragment.getCurrentTitle());
        // If the current title is not in navItems, indexOf gives -1, and highlightItem then
        // scrolls to row 0.
        highlightItem(index);

    }

    /**
     * Scrolls to the row after the checked one so it is not left at the bottom edge. For example,
     * position 4 scrolls to row 5.
     */
    final void highlightItem(int position) {
        drawerList.setItemChecked(position, true);
        drawerList.smoothScrollToPosition(position + 1);
    }

    final void showSection(int position) {
        // -1 stands for an empty stack, so any non-negative position loads on the first call.
        Integer sectionToLoad = -1;
        //load section only if not already loaded
        int sizeOfList = (backStack.size()) - 1;
        if (sizeOfList >= 0) {
            sectionToLoad =  (Integer)backStack.get(sizeOfList);
        }

        // The Integer is unboxed, so this compares numbers. Calling again with the section already
        // on screen only runs the drawer call below.
        if (position != sectionToLoad) {
            Fragment fragment = createFragment(position);
            // The position is pushed before the transaction, so the top entry always matches the
            // section just requested.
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
                // position must be a valid index into navTitles, or this throws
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
        // Steps back one from currentSection, not from the top of backStack. From 5 it shows 4;
        // from 0 nothing happens.
        Integer previousSection = currentSection - 1;
        if (previousSection >= 0) {
            showSection(previousSection);
            highlightItem(previousSection);
            drawerList.setActivated(true);
        }
    }

    @Override
    public void setFontSize(int fontSize) {
        // Passes the size as a quoted string to a setFontSize function in the loaded page.
        // CommandFragment.webView must already be set, and the size is applied live but not saved.
        CommandFragment.webView.loadUrl("javascript:setFontSize('" + String.valueOf(fontSize) + "')");
    }

    @Override
    public void onFontSizeConfirmed(DialogFragment dialog, int fontSize) {
        // Only persists the size; the page already got it through setFontSize.
        settings.saveFontSize(fontSize);
        dialog.dismiss();
    }

    @Override
    //show the next section
    public void goNext() {
        Integer nextSection = currentSection;
        // The largest section reached is 131: from 130 it goes to 131, and from 131 nothing
        // happens. navTitles therefore needs at least 132 entries.
        if (nextSection <= 130) {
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
        // Each branch recreates only when the mode actually changes, so choosing the current mode
        // just closes the dialog.
        switch (themeId) {
            case R.id.radio_day:
                if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                    AppCompatDelegate.setDefaultNightMode(
                            AppCompatDelegate.MODE_NIGHT_NO);
                    // Saved so the chosen mode can be restored on a later launch.
                    // setDefaultNightMode alone is not persisted.
                    settings.saveNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    // After recreate, onCreate sees a non-null savedInstance and does not call
                    // showSection again. backStack starts empty in the new instance.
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
    public void onDialogDismissed(DialogFragment dialog, int optionID) {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // super only gets the result when billingHelper exists and did not handle it. When
            // billingHelper is null the result is not passed on.
            if (adsManager.billingHelper != null && !adsManager.billingHelper.handleActivityResult(requestCode, resultCode, intent)) {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception exp) {
            // Any exception from the billing handling still lets the framework see the result.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public void onBackPressed() {
        // If the drawer is open, back will close it
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            //backpress for viewing section
            if (backStack.size() > 1) {
                //get position of section to view
                int secondLocationFromTop = backStack.size() - 2;
                // The entry below the top is the section being returned to; it is checked and
                // scrolled to before the top entry is dropped.
                Integer position = (Integer) backStack.get(secondLocationFromTop);
                drawerList.setItemChecked(position, true);
                drawerList.setActivated(true);
                drawerList.smoothScrollToPosition(position);
                // Pops only when at least two entries exist, so the first section shown is never
                // removed.
                backStack.remove(backStack.size() - 1);
            }
            // Always reached when the drawer is closed, whether or not backStack changed.
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_drawer);

        // get last page read
        settings = new SettingsStore(getApplicationContext());
        Map<String, Integer> savedSettings = settings.getSettings();
        // Unboxed into an int, so settings must contain "lastCmdPge", or this throws
        // NullPointerException.
        lastPage = savedSettings.get("lastCmdPge");

        // set up action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        /*
         * Define the fab click event
         */
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // fab is static; it refers to the newest instance's button until that instance is destroyed.
        fab.setOnClickListener(new FabClickListener(this));

        menuActions = new MenuActions(this);
        adsManager = new AdsManager(this);
        adsManager.setUp(this);
        // load slide menu items
        if (navItems == null) {
            navItems = Arrays.asList(getResources().getStringArray(R.array.nav_drawer_items));
        }

        navTitles = getResources().getStringArray(R.array.nav_drawer_items);// load slide menu items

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
        new NavLoadTask(this).execute();


        drawerList.setOnItemClickListener(new NavItemClickListener(this)); // set the list's click listener
        drawerList.setTextFilterEnabled(true);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);// set a custom shadow that overlays the main content when the drawer opens

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);// enable ActionBar app icon to behave as action to toggle nav drawer
            actionBar.setHomeButtonEnabled(true);
        }

        /**
         * Setup and sync settings with drawertoggle
         */
        drawerToggle = new DrawerToggleSetup(this, this,
                drawerLayout,
                R.string.app_name,
                R.string.app_name
        );
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);// attach drawer toggle listener to DrawerLayout

        // Runs only on a fresh start. On recreation the fragment manager restores the fragment
        // that was shown.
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
        settings.saveLastCommandPage(currentSection);
        // release the destroyed activity's button
        fab = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {  // Pass the event to ActionBarDrawerToggle, if it returns true, then it has handled the app icon touch event
            return true;
        }

        // Handle action buttons
        switch (item.getItemId()) {
            case R.id.action_share:
                menuActions.share();
                // Every handled item still returns super's result instead of true.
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
        // The about item is hidden whenever drawerOpen is true and shown again otherwise.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.action_about).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // actionBar is null until onCreate sets it, so a title set earlier is only stored.
        if (actionBar != null) {
            actionBar.setTitle(this.title);
        }
    }

}
