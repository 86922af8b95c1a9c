/*
 * Robolectric tests for MainActivity's home screen against the test server: banner pager, album
 * and recent lists, the player bar, the empty panel, search, and where each tap leads. Recently
 * played songs are seeded straight into LocalDatabase before the activity starts, and the server's
 * data or availability is changed between starts to reach the message, error and offline branches.
 */
package com.hd.singnpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hd.utils.AppConfig;
import com.hd.utils.LocalDatabase;

import app.core.items.SongItem;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTestBase {

    /**
     * Stores each title as both id and title of a song. The 2 ms sleep keeps consecutive entries
     * from being recorded in the same millisecond. The database is closed so the activity opens
     * its own connection.
     */
    private static void addRecent(String... titles) throws InterruptedException {
        LocalDatabase database = new LocalDatabase(RuntimeEnvironment.getApplication());
        for (String title : titles) {
            database.addRecent(new SongItem(title, title, "", "", ""));
            Thread.sleep(2);
        }
        database.close();
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and this throws.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void homeFeedFillsFromServer() throws Exception {
        addRecent("2", "4", "6");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The home progress bar hides once the feed has loaded, and the content layout must then
        // be visible.
        waitFor(() -> activity.findViewById(R.id.pb_home).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home).getVisibility());
        ViewPager banners = activity.findViewById(R.id.viewPager_home);
        // Three banners, and the pager starts on item 1, not 0.
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(1, banners.getCurrentItem());
        // While paused, five seconds must not advance the pager; after resume, five seconds move
        // it from 1 to 2, so auto-scroll runs only while the activity is resumed.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banners.getCurrentItem());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, banners.getCurrentItem());
        RecyclerView albums = activity.findViewById(R.id.rv_home_albums);
        assertEquals("Morning Hymns", text(albums, 0));
        RecyclerView recent = activity.findViewById(R.id.rv_home_recent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_recent).getVisibility());
        // The recent row and the player bar show titles from the server, not the stored ids 2, 4
        // and 6.
        assertEquals("Peace Be With You", text(recent, 0));
        assertEquals("Morning Has Come", ((TextView) activity.findViewById(R.id.tv_player_title)).getText().toString());
    }

    @Test
    public void fewRecentSongsHideTheSectionAndServerMessageAndErrorShow() throws Exception {
        // A single recent song is too few, so the recent section is hidden.
        addRecent("2");
        server.data.addProperty("message", "Closed for prayer");
        startMain();
        assertEquals("Closed for prayer", ShadowToast.getTextOfLatestToast());
        // With an empty message no toast is expected; after the server stops, the empty panel is
        // shown.
        server.data.addProperty("message", "");
        MainActivity activity = startMain();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_recent).getVisibility());
        server.stop();
        assertEquals(View.VISIBLE, startMain().findViewById(R.id.fl_empty).getVisibility());
    }

    @Test
    public void offlineStartQueuesRecentSongsAndOffersOfflineScreens() throws Exception {
        addRecent("1");
        // Offline, the player bar uses the stored title "1", radios are hidden, playlists stay
        // visible and the empty panel offers offline screens.
        setOnline(false);
        MainActivity activity = startMain();
        assertFalse(AppConfig.isOnline);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_player_title)).getText().toString());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_radios).isVisible());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_myplaylist).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_empty).getVisibility());
        activity.findViewById(R.id.btn_empty_downloads).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_empty_music_lib).performClick();
        assertEquals(OfflineMusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back online, the retry button must load the home content.
        setOnline(true);
        activity.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_home).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchListsMatchingSongs() throws Exception {
        MainActivity activity = startMain();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("praise the", true);
        // The query is stored URL-encoded, with the space as %20.
        assertEquals("praise%20the", AppConfig.searchText);
        waitFor(() -> activity.findViewById(R.id.rv_songs) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_songs)).getAdapter().getItemCount() == 1);
        assertEquals("Praise the Lord", text(activity.findViewById(R.id.rv_songs), 0));
    }

    @Test
    public void tapsOpenTheirScreens() throws Exception {
        addRecent("1", "2", "3");
        MainActivity activity = startMain();
        tap(activity.findViewById(R.id.rv_home_albums), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Album row 1 opens the song list with id "2" and type "Albums".
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("Albums", intent.getStringExtra("type"));
        ViewPager banners = activity.findViewById(R.id.viewPager_home);
        // Only pages the pager has created exist as children, so the loop clicks the one whose
        // text is Quiet Time, if present.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (((TextView) banners.getChildAt(i)).getText().toString().equals("Quiet Time")) {
                banners.getChildAt(i).performClick();
            }
        }
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Banner", intent.getStringExtra("type"));
        assertEquals("2", intent.getStringExtra("id"));
        activity.findViewById(R.id.imageBanner).performClick();
        assertEquals(DailyReadingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((RecyclerView) activity.findViewById(R.id.rv_home_recent)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("recent", AppConfig.queueSource);
        assertEquals(1, AppConfig.queuePosition);
        assertEquals("Holy Light", AppConfig.playQueue.get(1).getTitle());
        assertEquals("action.ACTION_PLAY", shadowOf(activity).getNextStartedService().getAction());

        // The full recent list shows the stored titles, newest first, so row 0 is "3".
        activity.findViewById(R.id.tv_home_recent_all).performClick();
        waitFor(() -> activity.findViewById(R.id.rv_songs) != null);
        assertEquals("3", text(activity.findViewById(R.id.rv_songs), 0));
        activity.onBackPressed();
        activity.findViewById(R.id.tv_home_albums_all).performClick();
        waitFor(() -> activity.findViewById(R.id.rv_songs) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_songs)).getAdapter().getItemCount() == 3);
        assertEquals("Albums", activity.getSupportActionBar().getTitle());
        // Row 2 of the three albums opens id "3".
        tap(activity.findViewById(R.id.rv_songs), 2);
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }
}
