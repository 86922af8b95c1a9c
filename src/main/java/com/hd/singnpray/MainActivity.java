/*
 * Hosts the main drawer screen. At startup it inflates its content, sets the login menu, and
 * either checks remote config and ads online or loads offline content, then shows the dashboard
 * fragment. Drawer items either start other activities or switch fragments through showFragment,
 * which clears the back stack and keeps the dashboard at the bottom with at most one screen added
 * above it. onBackPressed unwinds the drawer, any dialog, the expanded player panel and the back
 * stack before it asks to exit. The class sets AppConfig.isAppOpen and reads AppConfig.isLoggedIn,
 * which are static flags shared with other code.
 */
package com.hd.singnpray;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.hd.utils.ActivityHelper;
import com.hd.utils.AdMobInterstitial;
import com.hd.utils.AppConfig;
import com.hd.utils.AppLovinInterstitial;
import com.hd.utils.ConsentManager;
import com.hd.utils.StartAppInterstitial;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.home.AlbumFragment;
import app.home.DownloadsFragment;
import app.home.HomeFragment;
import app.home.PlaylistFragment;
import app.home.RadiosFragment;
import app.core.interfaces.AdCallback;
import app.core.interfaces.ConfigCallback;
import app.core.tasks.ConfigCheckTask;

import java.util.EventListener;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, EventListener {
    ConsentManager consentManager;
    ActivityHelper activityHelper;
    FragmentManager fragmentManager;
    /**
     * Kept so that updateLoginMenu can switch them; both are looked up from the navigation menu in
     * onCreate.
     */
    MenuItem loginMenuItem, profileMenuItem;

    // Current title
    String currentTitle = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // Marks the app closed and, when the player exists and player is not playing, sends the
        // stop action to PlayerService.
        AppConfig.isAppOpen = false;
        // The stop action is sent only when playback is not running, so audio that is playing
        // keeps going after this activity is destroyed.
        if (PlayerService.player != null && !PlayerService.player.isPlaying()) {
            Intent i = new Intent(getApplicationContext(), PlayerService.class);
            i.setAction("action.ACTION_STOP");
            startService(i);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        // Inflates content_main into the content_frame container that is already present in the
        // current layout.
        getLayoutInflater().inflate(R.layout.content_main, contentFrameLayout);

        Menu menu = navigationView.getMenu();
        loginMenuItem = menu.findItem(R.id.nav_login);
        profileMenuItem = menu.findItem(R.id.nav_profile);
        // Runs here with whatever AppConfig.isLoggedIn holds now; it runs again after the online
        // load and on every onResume.
        updateLoginMenu();

        AppConfig.isAppOpen = true;
        activityHelper = new ActivityHelper(this); // Init Helper
        activityHelper.applyWindowStyle(getWindow());
        fragmentManager = getSupportFragmentManager();
        navigationView.setNavigationItemSelectedListener(this);
        consentManager = new ConsentManager(this, new AdCallback() {
            @Override
            public void onComplete() { }
        });

        // Online, consent and loadOnline wait for the config check in checkConfigAndAds; offline,
        // consent is requested at once and offline content loads.
        if (activityHelper.isNetworkAvailable()) {
            checkConfigAndAds();
        } else {
            consentManager.requestConsent();
            startupManager.loadOffline();
            loadOfflineContent();
            updateOfflineUi();
        }
        // The dashboard is shown on both paths right away, without waiting for the asynchronous
        // config check.
        showDashboard();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // Drawer close when back pressed
            drawer.closeDrawer(GravityCompat.START);
        } else if (dialog != null && dialog.isShowing()) {
            // Close the open dialog
            dialog.dismiss();
        } else if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            // Player close when back pressed
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (fragmentManager.getBackStackEntryCount() != 0) {
            // The title comes from the tag of the fragment that shows after back, the one below the
            // top of the back stack; tags are the titles passed to showFragment.
            String previousTitle = fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount() - 1).getTag();

            // These four titles belong to the home item. Example: after showFragment opens Albums,
            // the fragments are [dashboard, Albums] and the back stack count is 1, so index 0
            // gives the dashboard tag and home is checked.
            if (previousTitle.equals(getString(R.string.dashboard)) || previousTitle.equals(getString(R.string.home)) || previousTitle.equals(getString(R.string.categories)) || previousTitle.equals(getString(R.string.latest))) {
                navigationView.setCheckedItem(R.id.nav_home);
            }

            getSupportActionBar().setTitle(previousTitle);
            // The superclass pops the top back stack entry, which brings back the fragment that
            // was hidden.
            super.onBackPressed();
        } else {
            // Reached only when nothing remains to close or pop.
            showExitDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; a grant opens Downloads just as the drawer item would.
        if (requestCode == 1) {
            boolean status = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (status) {
                showFragment(new DownloadsFragment(), getString(R.string.downloads), fragmentManager);
            }
            if (!status) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Activities are started on top of this one, while fragments go through showFragment; the
        // drawer closes for every item, and returning true marks the item selected.
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment(), getString(R.string.dashboard), fragmentManager);
                break;
            case R.id.nav_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.nav_languages:
                startActivity(new Intent(this, LanguageActivity.class));
                break;
            case R.id.nav_daily_readings:
                startActivity(new Intent(this, DailyReadingsActivity.class));
                break;
            case R.id.nav_albums:
                showFragment(new AlbumFragment(), getString(R.string.albums), fragmentManager);
                break;
            case R.id.nav_music_library:
                startActivity(new Intent(this, OfflineMusicActivity.class));
                break;
            case R.id.nav_radios:
                showFragment(new RadiosFragment(), getString(R.string.radios), fragmentManager);
                break;
            case R.id.nav_myplaylist:
                showFragment(new PlaylistFragment(), getString(R.string.myplaylist), fragmentManager);
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.nav_downloads:
                // Downloads opens here only when checkPermission returns true;
                // onRequestPermissionsResult opens it after a later grant for request code 1.
                if (checkPermission()) {
                    showFragment(new DownloadsFragment(), getString(R.string.downloads), fragmentManager);
                }
                break;
            case R.id.nav_login:
                activityHelper.handleLoginClick();

                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showExitDialog() {
        AlertDialog.Builder alertDialog;
        // From Lollipop on, the dialog uses the ThemeDialog style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(this, R.style.ThemeDialog);
        } else {
            alertDialog = new AlertDialog.Builder(this);
        }
        alertDialog.setTitle(getString(R.string.exit));
        alertDialog.setMessage(getString(R.string.sure_exit));
        alertDialog.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        // Cancel does nothing beyond the dismissal that AlertDialog performs on a button click.
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alertDialog.show();
    }

    private void showDashboard() {
        showFragment(new HomeFragment(), getResources().getString(R.string.dashboard), fragmentManager);
        // Marks home as the checked drawer item to match the fragment just shown.
        navigationView.setCheckedItem(R.id.nav_home);
    }

    // Clears the back stack; the dashboard replaces the content, other screens are added on top of the hidden current one
    public void showFragment(Fragment fragment, String title, FragmentManager fM) {
        currentTitle = title;
        // popBackStack only queues a pop, so this loop queues one pop per entry and
        // executePendingTransactions applies them, leaving a back stack count of 0.
        for (int i = 0; i < fM.getBackStackEntryCount(); i++) {
            fM.popBackStack();
        }
        fM.executePendingTransactions();
        FragmentTransaction fragmentTransaction = fM.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (!title.equals(getString(R.string.dashboard))) {
            // With the back stack now empty, the index is 0, so this hides the bottom fragment
            // (the dashboard) while the new screen is added on top of it.
            fragmentTransaction.hide(fM.getFragments().get(fM.getBackStackEntryCount()));
            fragmentTransaction.add(R.id.fragment, fragment, title);
            fragmentTransaction.addToBackStack(title);
        } else {
            // replace removes whatever fragments the container holds, so the dashboard becomes the
            // only fragment.
            fragmentTransaction.replace(R.id.fragment, fragment, title);
        }
        fragmentTransaction.commit();
        getSupportActionBar().setTitle(title);

        // Collapses an expanded player panel so the newly shown screen is visible.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    public void checkConfigAndAds() {
        // onStart is left empty, so this check shows no progress UI.
        new ConfigCheckTask(this, new ConfigCallback() {
            @Override
            public void onEnd(String status, String verifyStatus, String message) {
                // "-1" and "-2" are the error results: "-2" shows the server message, and
                // any other error shows the unauthorized access dialog.
                if (!verifyStatus.equals("-1") && !verifyStatus.equals("-2")) {
                    String version = "";
                    try {
                        // The installed versionCode is turned into a string so it can be compared
                        // with AppConfig.latestVersion.
                        version = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // When updates are enabled and the installed versionCode differs from
                    // latestVersion, the update dialog is shown and consent and online loading are
                    // skipped; ad loading below still runs.
                    if (AppConfig.isUpdateEnabled && !AppConfig.latestVersion.equals(version)) {
                        activityHelper.showUpdateDialog(AppConfig.updateMessage, false);
                    } else {
                        consentManager.requestConsent();

                        startupManager.loadOnline();
                        updateLoginMenu();
                    }
                    // Values that match none of the three network names load no interstitial.
                    if (AppConfig.isInterAdEnabled) {
                        // Load an interstitial from the configured ad network
                        switch (AppConfig.interstitialAdNetwork) {
                            case "admob":
                                new AdMobInterstitial(getApplicationContext()).loadAd();
                                break;
                            case "applovins":
                                new AppLovinInterstitial(MainActivity.this).loadAd();
                                break;
                            case "startapp":
                                new StartAppInterstitial(getApplicationContext()).loadAd();
                                break;
                        }
                    }
                } else if (verifyStatus.equals("-2")) {
                    activityHelper.showMessageDialog(message);
                } else {
                    activityHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                }

            }

            @Override
            public void onStart() {

            }
        }).execute();
    }
    private void updateLoginMenu() {
        // The guard skips the update while the menu items have not yet been found.
        if (loginMenuItem != null) {
            // The menu state follows AppConfig.isLoggedIn: true shows the profile item and a
            // logout entry, false hides the profile item and shows login.
            if(AppConfig.isLoggedIn){
                profileMenuItem.setVisible(true);
                loginMenuItem.setTitle(getResources().getString(R.string.logout));
                loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.logout));
            }
            else{
                profileMenuItem.setVisible(false);
                loginMenuItem.setTitle(getResources().getString(R.string.login));
                loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.login));
            }
        }
    }
    @Override
    protected void onResume() {
        // Runs each time the activity returns, so a login or logout done in another activity shows
        // in the drawer.
        updateLoginMenu();
        super.onResume();
    }
}
