/*
 * Reuses the SongByCatActivity screen with its own title and a fragment that lists audio from the
 * device's media store instead of asking the server. loadDeviceSongs is public and static, and
 * SelectSongActivity reads the same list through it.
 */
package com.hd.singnpray;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import app.core.items.SongItem;
import app.home.SongListFragment;

import java.util.ArrayList;

/**
 * The music on the device.
 */
public class OfflineMusicActivity extends SongByCatActivity {

    public static class DeviceSongsFragment extends SongListFragment {
        @Override
        protected void load() {
            // Fills the inherited list synchronously on the calling thread, then asks the fragment
            // to show it.
            songs.addAll(loadDeviceSongs(getActivity()));
            showList();
        }
    }

    public static ArrayList<SongItem> loadDeviceSongs(Context context) {
        ArrayList<SongItem> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA};
        // Only rows that the media store marks as music are read, sorted by title; the cursor
        // closes itself after the loop.
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            // A null cursor gives an empty list instead of an error.
            while (c != null && c.moveToNext()) {
                // The column indexes follow the columns array: id, title, artist, and the file
                // path as the url; device songs have no image, so it is empty.
                songs.add(new SongItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), ""));
            }
        }
        return songs;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.music_library);
    }

    @Override
    protected Fragment createFragment() {
        return new DeviceSongsFragment();
    }
}
