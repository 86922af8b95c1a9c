/*
 * Lets the user choose where songs for a playlist come from: local songs, recent songs, or one of
 * the stored playlists. Each choice opens SelectSongActivity with the target playlist id as "pid"
 * and a "type" extra. Playlists load from the local database into a list that the grid adapter is
 * built on. updateEmptyState swaps the grid for an inflated "no playlist" view when that list is
 * empty. On every resume after the first, the list is refilled in place and the adapter refreshed,
 * so the grid reflects changes made while the user was away.
 */
package com.hd.singnpray;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.utils.ActivityHelper;
import com.hd.utils.LocalDatabase;

import app.core.adapter.PlaylistSongsAdapter;

import app.core.listener.ItemClickListener;

import app.core.model.PlaylistItem;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class Add2OfflinePlaylistActivity extends AppCompatActivity {

    Toolbar toolbar;
    ActivityHelper activityHelper;

    LinearLayout localCard, recentCard;
    RecyclerView recyclerView;
    FrameLayout emptyContainer;

    LocalDatabase dbHelper;
    PlaylistSongsAdapter playlistAdapter;

    ArrayList<PlaylistItem> playlists;
    /**
     * Holds the id of the playlist that songs will be added to. It is read from the "pid" extra
     * and passed on unchanged in every selection intent; it becomes null if the extra is missing.
     */
    String playlistId = "";
    /**
     * Marks that the first onResume has passed. That resume directly follows onCreate's own load,
     * so only later resumes reload.
     */
    Boolean resumed = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_2_off_playlist);

        Intent intent = getIntent();
        playlistId = intent.getStringExtra("pid");

        dbHelper = new LocalDatabase(this);
        activityHelper = new ActivityHelper(this);
        activityHelper.applyWindowStyle(getWindow());
        activityHelper.applyStatusBar(getWindow());

        toolbar = findViewById(R.id.toolbar_add_2_offplay);
        toolbar.setTitle(getString(R.string.add_songs));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        playlists = new ArrayList<>();
        playlists.addAll(dbHelper.loadPlaylists(false));
        emptyContainer = findViewById(R.id.fl_empty);
        localCard = findViewById(R.id.ll_local);
        recentCard = findViewById(R.id.ll_recent);
        recyclerView = findViewById(R.id.rv_add_2_offplay);

        // Playlists are laid out as a two-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The local and recent cards differ only in the "type" extra, which is taken from string
        // resources.
        localCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selIntent = new Intent(Add2OfflinePlaylistActivity.this, SelectSongActivity.class);
                selIntent.putExtra("pid", playlistId);
                selIntent.putExtra("type", getString(R.string.songs));
                startActivity(selIntent);
            }
        });

        recentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selIntent = new Intent(Add2OfflinePlaylistActivity.this, SelectSongActivity.class);
                selIntent.putExtra("pid", playlistId);
                selIntent.putExtra("type", getString(R.string.recent));
                startActivity(selIntent);
            }
        });

        // Tapping a playlist sends the radios type string plus that playlist's id as "play_id".
        // position indexes the same list the adapter was built on, so the list and adapter must
        // stay in step. A long click does nothing.
        playlistAdapter = new PlaylistSongsAdapter(this, playlists, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent selIntent = new Intent(Add2OfflinePlaylistActivity.this, SelectSongActivity.class);
                selIntent.putExtra("pid", playlistId);
                selIntent.putExtra("type", getString(R.string.radios));
                selIntent.putExtra("play_id", playlists.get(position).getId());
                startActivity(selIntent);
            }

            @Override
            public void onItemLongClick() {
            }
        }, false);
        recyclerView.setAdapter(playlistAdapter);

        updateEmptyState();
    }

    /**
     * Decides from the playlists list alone: a non-empty list shows the grid, and an empty one
     * shows a generated message view in its place.
     */
    private void updateEmptyState() {
        if (playlists.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The container is cleared before inflating, so repeated calls, such as from each
            // onResume, don't stack several empty views.
            emptyContainer.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout_ attributes are not applied,
            // and addView later gives the view default layout params.
            View view = inflater.inflate(R.layout.layout_err_nodata, null);

            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_playlist_found));
            // Only the downloads button stays active, and it opens DownloadActivity. The try-again
            // and music-library buttons are hidden.
            view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            view.findViewById(R.id.btn_empty_downloads).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Add2OfflinePlaylistActivity.this, DownloadActivity.class);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.btn_empty_music_lib).setVisibility(View.GONE);
            emptyContainer.addView(view);
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions here are printed and swallowed so super.onDestroy still runs. The null check
        // covers an adapter that was never built.
        try {
            dbHelper.close();
            if (playlistAdapter != null) {
                playlistAdapter.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        if (resumed) {
            // Refills the list object the adapter was constructed with, then asks the adapter to
            // refresh and re-checks the empty state.
            playlists.clear();
            playlists.addAll(dbHelper.loadPlaylists(false));
            playlistAdapter.refresh();
            updateEmptyState();
        } else {
            resumed = true;
        }
        super.onResume();
    }
}
