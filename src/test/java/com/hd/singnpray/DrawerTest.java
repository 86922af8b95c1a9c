package com.hd.singnpray;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.utils.AppConfig;
import com.hd.utils.LocalDatabase;
import com.hd.utils.SessionManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import app.core.items.SongItem;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends ServerTestBase {

    private static void select(MainActivity a, int id) {
        a.onNavigationItemSelected(a.navigationView.getMenu().findItem(id));
    }

    private static String next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void waitForRows(MainActivity a, int count) throws Exception {
        waitFor(() -> a.findViewById(R.id.rv_songs) != null
                && ((RecyclerView) a.findViewById(R.id.rv_songs)).getAdapter().getItemCount() == count);
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MainActivity a = startMain();
        int[] ids = {R.id.nav_profile, R.id.nav_languages, R.id.nav_daily_readings, R.id.nav_music_library,
                R.id.nav_settings, R.id.nav_login};
        Class<?>[] screens = {ProfileActivity.class, LanguageActivity.class, DailyReadingsActivity.class,
                OfflineMusicActivity.class, SettingActivity.class, LoginActivity.class};
        for (int i = 0; i < ids.length; i++) {
            select(a, ids[i]);
            assertEquals(screens[i].getName(), next(a));
        }
        select(a, R.id.nav_radios);
        waitForRows(a, 2);
        assertEquals("Radios", a.getSupportActionBar().getTitle());
        ((RecyclerView) a.findViewById(R.id.rv_songs)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Prayer Radio", AppConfig.primaryItems.get(AppConfig.loadCount).getTitle());
        assertEquals("action.ACTION_PLAY", shadowOf(a).getNextStartedService().getAction());

        assertNotNull(Robolectric.buildActivity(OfflineMusicActivity.class).setup().get().findViewById(R.id.rv_songs));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.switch_dark).performClick();
        assertTrue(new SessionManager(settings).isDarkTheme());
        settings.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadsNeedTheAudioPermission() throws Exception {
        MainActivity a = startMain();
        select(a, R.id.nav_downloads);
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.err_cannot_use_features), ShadowToast.getTextOfLatestToast());
        File dir = a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(new File(dir, "Amazing Grace.mp3").createNewFile() && new File(dir, "notes.txt").createNewFile());
        a.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        waitForRows(a, 1);
        assertEquals("Downloads", a.getSupportActionBar().getTitle());
    }

    @Test
    public void backClosesInOrderThenAsksToExit() throws Exception {
        MainActivity a = startMain();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        a.dialog = new AlertDialog.Builder(a).setMessage("x").show();
        a.onBackPressed();
        assertTrue(a.dialog.isShowing());
        drawer.closeDrawer(GravityCompat.START, false);
        a.onBackPressed();
        assertFalse(a.dialog.isShowing());
        a.slidingPanel.setPanelState(PanelState.EXPANDED);
        a.onBackPressed();
        assertEquals(PanelState.COLLAPSED, a.slidingPanel.getPanelState());
        select(a, R.id.nav_myplaylist);
        waitFor(() -> a.getSupportFragmentManager().getBackStackEntryCount() == 1);
        a.onBackPressed();
        waitFor(() -> a.getSupportFragmentManager().getBackStackEntryCount() == 0);
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void offlineStartQueuesRecentSongsAndHidesServerEntries() {
        LocalDatabase db = new LocalDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        db.addRecent(new SongItem("1", "Morning Has Come", "", "", ""));
        db.close();
        setOnline(false);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(AppConfig.isOnline);
        assertEquals("Morning Has Come", ((TextView) a.findViewById(R.id.tv_player_title)).getText().toString());
        assertFalse(a.navigationView.getMenu().findItem(R.id.nav_radios).isVisible());
        assertTrue(a.navigationView.getMenu().findItem(R.id.nav_myplaylist).isVisible());
    }

    @Test
    public void signInAndOutFollowTheMenuAndSurviveRestart() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_login).performClick();
        assertEquals(login.getString(R.string.enter_email_password), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_email)).setText("mary@example.com");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> "Email or password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_login_password)).setText("grace123");
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        login.findViewById(R.id.tv_forgot_pass).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        AppConfig.isLoggedIn = false;
        AppConfig.userProfile = null;
        MainActivity a = startMain();
        assertTrue(AppConfig.isLoggedIn);
        assertTrue(a.navigationView.getMenu().findItem(R.id.nav_profile).isVisible());
        assertEquals("Logout", a.navigationView.getMenu().findItem(R.id.nav_login).getTitle());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Mary Hope", ((TextView) profile.findViewById(R.id.tv_profile_name)).getText().toString());
        select(a, R.id.nav_login);
        assertFalse(AppConfig.isLoggedIn);
        assertNull(new SessionManager(a).getUser());
    }
}
