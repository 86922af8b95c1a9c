/*
 * Robolectric tests for MainActivity's navigation drawer and for the screens it opens, with the
 * app talking to the shared test server. Menu items are picked through onNavigationItemSelected,
 * and screen starts are read from Robolectric's queue of started intents. The tests cover which
 * activity each entry starts, list fragments replacing each other, the audio permission for
 * downloads, the order in which back closes things, and sign-in state that must be restored on a
 * new start.
 */
package com.hd.singnpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.utils.AppConfig;
import com.hd.utils.SessionManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;
import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends ServerTestBase {

    /**
     * Calls the selection handler directly with the menu item, as the drawer would on a tap, with
     * no drawer animation involved.
     */
    private static void select(MainActivity activity, int id) {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(id));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see successive
     * starts.
     */
    private static String nextActivity(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * rv_songs exists only after the list fragment is attached, so the null check runs before the
     * adapter is read.
     */
    private static void waitForRows(MainActivity activity, int count) throws Exception {
        waitFor(() -> activity.findViewById(R.id.rv_songs) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_songs)).getAdapter().getItemCount() == count);
    }

    /**
     * Idles the main looper first so pending fragment transactions are committed before the
     * visible fragments' tags are collected.
     */
    private static Object visibleTags(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible)
                .map(Fragment::getTag).collect(Collectors.toList());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MainActivity activity = startMain();
        // ids and screens are parallel arrays: selecting ids[i] must start screens[i].
        int[] ids = {R.id.nav_profile, R.id.nav_languages, R.id.nav_daily_readings, R.id.nav_music_library,
                R.id.nav_settings, R.id.nav_login};
        Class<?>[] screens = {ProfileActivity.class, LanguageActivity.class, DailyReadingsActivity.class,
                OfflineMusicActivity.class, SettingActivity.class, LoginActivity.class};
        for (int i = 0; i < ids.length; i++) {
            select(activity, ids[i]);
            assertEquals(screens[i].getName(), nextActivity(activity));
        }

        // The settings switch must persist the dark theme, and the About row must start
        // AboutActivity.
        assertNotNull(Robolectric.buildActivity(OfflineMusicActivity.class).setup().get().findViewById(R.id.rv_songs));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.switch_dark).performClick();
        assertTrue(new SessionManager(settings).isDarkTheme());
        settings.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listScreensReplaceEachOtherAndBackShowsHome() throws Exception {
        MainActivity activity = startMain();
        // Each pair holds a menu id and a string resource that is both the fragment's tag and the
        // toolbar title.
        int[][] entries = {{R.id.nav_albums, R.string.albums}, {R.id.nav_radios, R.string.radios},
                {R.id.nav_myplaylist, R.string.myplaylist}};
        for (int[] entry : entries) {
            select(activity, entry[0]);
            // The radio list fills from the server, so the test waits for its two rows before
            // checking.
            if (entry[0] == R.id.nav_radios) {
                waitForRows(activity, 2);
            }
            // Exactly one visible fragment after each selection shows the new list replaced the
            // previous one.
            assertEquals(Collections.singletonList(activity.getString(entry[1])), visibleTags(activity));
            assertEquals(activity.getString(entry[1]), activity.getSupportActionBar().getTitle());
        }
        // Back from a list must show the dashboard again and mark Home as checked in the menu.
        activity.onBackPressed();
        assertEquals(Collections.singletonList(activity.getString(R.string.dashboard)), visibleTags(activity));
        assertEquals(activity.getString(R.string.dashboard), activity.getSupportActionBar().getTitle());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_home).isChecked());
    }

    @Test
    public void downloadsNeedTheAudioPermission() throws Exception {
        MainActivity activity = startMain();
        select(activity, R.id.nav_downloads);
        // Selecting Downloads must request the permission with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.err_cannot_use_features), ShadowToast.getTextOfLatestToast());
        // Two files go into the downloads folder, one .mp3 and one .txt; after the grant, exactly
        // one row is expected.
        File directory = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(new File(directory, "Amazing Grace.mp3").createNewFile());
        assertTrue(new File(directory, "notes.txt").createNewFile());
        activity.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        waitForRows(activity, 1);
        assertEquals("Downloads", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void backClosesInOrderThenAsksToExit() throws Exception {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Back must close things in order: the open drawer first (the dialog stays up), then the
        // dialog, then the expanded player panel, then the pushed playlist fragment, and only then
        // ask to exit.
        drawer.openDrawer(GravityCompat.START, false);
        activity.dialog = new AlertDialog.Builder(activity).setMessage("Open").show();
        activity.onBackPressed();
        assertTrue(activity.dialog.isShowing());
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertFalse(activity.dialog.isShowing());
        activity.slidingPanel.setPanelState(PanelState.EXPANDED);
        activity.onBackPressed();
        assertEquals(PanelState.COLLAPSED, activity.slidingPanel.getPanelState());
        select(activity, R.id.nav_myplaylist);
        // Selecting the playlist adds one back stack entry, which the next back removes.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
        activity.onBackPressed();
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        // On the dashboard with nothing open, back shows an exit dialog; its positive button
        // finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void signInAndOutFollowTheMenuAndSurviveRestart() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_login).performClick();
        // Empty fields give a toast and no request.
        assertEquals(login.getString(R.string.enter_email_password), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_email)).setText("mary@example.com");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
        login.findViewById(R.id.button_login).performClick();
        // A wrong password reaches the server and its error text is shown as a toast.
        waitFor(() -> "Email or password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_login_password)).setText("grace123");
        login.findViewById(R.id.button_login).performClick();
        // Correct credentials finish the login screen.
        waitFor(login::isFinishing);

        // Clearing the static login state makes startMain restore it from the saved session, as
        // after a restart.
        AppConfig.isLoggedIn = false;
        AppConfig.userProfile = null;
        MainActivity activity = startMain();
        assertTrue(AppConfig.isLoggedIn);
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_profile).isVisible());
        // When signed in, the profile entry is visible and the login entry reads Logout.
        assertEquals("Logout", activity.navigationView.getMenu().findItem(R.id.nav_login).getTitle());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Mary Hope", ((TextView) profile.findViewById(R.id.tv_profile_name)).getText().toString());
        // Choosing the login entry while signed in logs out and removes the saved user.
        select(activity, R.id.nav_login);
        assertFalse(AppConfig.isLoggedIn);
        assertNull(new SessionManager(activity).getUser());
    }
}
