/*
 * Robolectric test for offline playlists: MainActivity creates two named playlists,
 * Add2OfflinePlaylistActivity shows an empty playlist, and SelectSongActivity picks songs to add.
 * Recently played songs are written to LocalDatabase directly, and the result is read back through
 * the same database by each screen's playlist id.
 */
package com.hd.singnpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.utils.LocalDatabase;

import app.core.items.SongItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PlaylistTest extends ServerTestBase {

    /**
     * Row of the given list at the position; the row must already be laid out.
     */
    private static View row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view that opens SelectSongActivity, checks the rows and adds them. */
    private static Activity selectSongs(Activity activity, View opener, int... rows) {
        opener.performClick();
        Activity select = Robolectric.buildActivity(SelectSongActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        for (int row : rows) {
            ((ListView) select.findViewById(R.id.lv_select)).setItemChecked(row, true);
        }
        select.findViewById(R.id.btn_add).performClick();
        return select;
    }

    // Playlist A (empty panel) is filled from recently played songs, B from A.
    @Test
    public void addSongsToPlaylist() throws Exception {
        // Opens the playlist fragment, waits for its name field, and creates playlists A and B.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_myplaylist));
        waitFor(() -> main.findViewById(R.id.et_playlist_name) != null);
        for (String name : new String[]{"A", "B"}) {
            ((EditText) main.findViewById(R.id.et_playlist_name)).setText(name);
            main.findViewById(R.id.btn_add_playlist).performClick();
        }
        LocalDatabase database = new LocalDatabase(main);
        // Holy Light is added before Morning Has Come, so the recent list starts with Morning Has
        // Come.
        database.addRecent(new SongItem("2", "Holy Light", "", "", ""));
        database.addRecent(new SongItem("1", "Morning Has Come", "", "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is playlist A; its screen is built from the intent the tap started.
        row(main, R.id.rv_playlists, 0).performClick();
        ActivityController<Add2OfflinePlaylistActivity> controller = Robolectric.buildActivity(
                Add2OfflinePlaylistActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity first = controller.get();
        View emptyPanel = first.findViewById(R.id.fl_empty);
        assertEquals(View.VISIBLE, emptyPanel.getVisibility());
        // The empty panel for a playlist hides retry and music library but still offers Downloads.
        assertEquals("No playlist found", ((TextView) first.findViewById(R.id.tv_empty_msg)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.btn_empty_try).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.btn_empty_music_lib).getVisibility());
        first.findViewById(R.id.btn_empty_downloads).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Adding with nothing checked must keep the selection screen open with a toast; checking
        // both rows must finish it.
        assertFalse(selectSongs(first, first.findViewById(R.id.ll_recent)).isFinishing());
        assertEquals("Select at least one song", ShadowToast.getTextOfLatestToast());
        assertTrue(selectSongs(first, first.findViewById(R.id.ll_recent), 0, 1).isFinishing());
        // Pausing and resuming reloads the playlist, which now has songs, so the empty panel
        // hides.
        controller.pause().resume();
        assertEquals(View.GONE, emptyPanel.getVisibility());

        row(main, R.id.rv_playlists, 1).performClick();
        Activity second = Robolectric.buildActivity(Add2OfflinePlaylistActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Row 0 on B's screen opens selection from playlist A; row 1 there is Holy Light, which
        // goes into B.
        assertTrue(selectSongs(second, row(second, R.id.rv_add_2_offplay, 0), 1).isFinishing());
        // Each screen's intent carries its playlist id as "pid", used to read that playlist's
        // songs back.
        assertEquals("Morning Has Come", database.loadPlaylistSongs(first.getIntent().getStringExtra("pid")).get(0).getTitle());
        assertEquals("Holy Light", database.loadPlaylistSongs(second.getIntent().getStringExtra("pid")).get(0).getTitle());
    }
}
