/*
 * Lists song titles from one of three sources as a multiple-choice list, chosen by comparing the
 * "type" extra with the songs and recent string resources; any other value reads the playlist
 * given by "play_id". The songs list and the list view share positions, so the add button maps
 * each checked position back to its SongItem and stores those in playlist "pid" through
 * LocalDatabase.
 */
package com.hd.singnpray;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.utils.ActivityHelper;
import com.hd.utils.LocalDatabase;

import app.core.items.SongItem;

import java.util.ArrayList;

/**
 * Checkable songs of one source ("type": the device's songs, recently played, or the playlist
 * "play_id"); the add button saves the checked ones into playlist "pid".
 */
public class SelectSongActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy, so it stays open for the add button.
     */
    LocalDatabase dbHelper;
    ArrayList<SongItem> songs;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_song);
        ActivityHelper.showToolbar(this, getString(R.string.add_songs));

        dbHelper = new LocalDatabase(this);
        String type = getIntent().getStringExtra("type");
        if (getString(R.string.songs).equals(type)) {
            songs = OfflineMusicActivity.loadDeviceSongs(this);
        } else if (getString(R.string.recent).equals(type)) {
            // A limit of -1 means no limit in SQLite, so every recent song is listed.
            songs = dbHelper.loadRecent("-1");
        } else {
            songs = dbHelper.loadPlaylistSongs(getIntent().getStringExtra("play_id"));
        }
        // Titles are built in the same order as songs, so a list position is also an index into
        // songs.
        ArrayList<String> titles = new ArrayList<>();
        for (SongItem song : songs) {
            titles.add(song.getTitle());
        }
        listView = findViewById(R.id.lv_select);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        findViewById(R.id.btn_add).setOnClickListener(v -> addChecked());
    }

    private void addChecked() {
        ArrayList<SongItem> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        // getCheckedItemPositions holds entries only for positions that were touched; get returns
        // false for all others.
        for (int i = 0; i < songs.size(); i++) {
            if (positions.get(i)) {
                checked.add(songs.get(i));
            }
        }
        // With nothing checked, the screen stays open and nothing is written.
        if (checked.isEmpty()) {
            Toast.makeText(this, getString(R.string.err_select_song), Toast.LENGTH_SHORT).show();
            return;
        }
        // addPlaylistSongs replaces songs already in the playlist, so adding one again does not
        // duplicate it.
        dbHelper.addPlaylistSongs(getIntent().getStringExtra("pid"), checked);
        finish();
    }

    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }
}
