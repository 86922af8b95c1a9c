package com.hd.singnpray;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.utils.LocalDatabase;

import app.core.items.SongItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlaylistTest extends ServerTestBase {

    static View row(Activity a, int rv, int i) {
        return ((RecyclerView) a.findViewById(rv)).findViewHolderForAdapterPosition(i).itemView;
    }

    static Activity select(Activity a, View v, int... rows) {
        v.performClick();
        Activity s = buildActivity(SelectSongActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        for (int r : rows) ((ListView) s.findViewById(R.id.lv_select)).setItemChecked(r, true);
        s.findViewById(R.id.btn_add).performClick();
        return s;
    }

    // Playlist A (empty panel) filled from recently played; B filled from A.
    @Test
    public void addSongsToPlaylist() throws Exception {
        MainActivity m = buildActivity(MainActivity.class).setup().get();
        m.onNavigationItemSelected(m.navigationView.getMenu().findItem(R.id.nav_myplaylist));
        waitFor(() -> m.findViewById(R.id.et_playlist_name) != null);
        for (String n : new String[]{"A", "B"}) {
            ((EditText) m.findViewById(R.id.et_playlist_name)).setText(n);
            m.findViewById(R.id.btn_add_playlist).performClick();
        }
        LocalDatabase db = new LocalDatabase(m);
        db.addRecent(new SongItem("2", "Holy Light", "", "", ""));
        db.addRecent(new SongItem("1", "Morning Has Come", "", "", ""));
        waitFor(() -> true);
        row(m, R.id.rv_playlists, 0).performClick();
        var c = buildActivity(Add2OfflinePlaylistActivity.class, shadowOf(m).getNextStartedActivity()).setup();
        Activity a = c.get();
        View e = a.findViewById(R.id.fl_empty);
        assertEquals(View.VISIBLE, e.getVisibility());
        assertEquals("No playlist found", ((TextView) a.findViewById(R.id.tv_empty_msg)).getText().toString());
        for (int id : new int[]{R.id.btn_empty_try, R.id.btn_empty_music_lib})
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        a.findViewById(R.id.btn_empty_downloads).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        assertFalse(select(a, a.findViewById(R.id.ll_recent)).isFinishing());
        assertEquals("Select at least one song", ShadowToast.getTextOfLatestToast());
        assertTrue(select(a, a.findViewById(R.id.ll_recent), 0, 1).isFinishing());
        c.pause().resume();
        assertEquals(View.GONE, e.getVisibility());

        row(m, R.id.rv_playlists, 1).performClick();
        Activity b = buildActivity(Add2OfflinePlaylistActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertTrue(select(b, row(b, R.id.rv_add_2_offplay, 0), 1).isFinishing());
        assertEquals("Morning Has Come", db.loadPlaylistSongs(a.getIntent().getStringExtra("pid")).get(0).getTitle());
        assertEquals("Holy Light", db.loadPlaylistSongs(b.getIntent().getStringExtra("pid")).get(0).getTitle());
    }
}
