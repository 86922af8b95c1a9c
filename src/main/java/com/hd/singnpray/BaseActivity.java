/*
 * Sets up the drawer screen and keeps its player panel in step with the shared play state in
 * AppConfig. A receiver registered in onCreate and removed in onDestroy reacts to
 * ACTION_PLAYER_CHANGED by reading AppConfig.playQueue and queuePosition and calling
 * setCurrentSong. The toggle button only sends an action to PlayerService; its label changes
 * through setCurrentSong. The offline helpers fill the queue from the recently played songs and
 * hide drawer entries.
 */
package com.hd.singnpray;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.hd.utils.AppConfig;
import com.hd.utils.LocalDatabase;
import com.hd.utils.StartupManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.core.items.SongItem;

/**
 * The drawer screen: toolbar, navigation drawer, content frame and the player panel below it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Sent by PlayerService whenever the song or the play state changes.
     */
    public static final String ACTION_PLAYER_CHANGED = "com.hd.singnpray.PLAYER_CHANGED";

    protected NavigationView navigationView;
    protected SlidingUpPanelLayout slidingPanel;
    protected Dialog dialog;
    protected StartupManager startupManager;
    private TextView songTitle;
    private Button toggleButton;

    /**
     * The intent's extras are ignored; the current song comes from AppConfig. The bounds check
     * skips the update when the position is outside the queue, for example position 3 in a queue
     * of 3 songs.
     */
    private final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConfig.queuePosition < AppConfig.playQueue.size()) {
                setCurrentSong(AppConfig.playQueue.get(AppConfig.queuePosition), "player");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        slidingPanel = findViewById(R.id.sliding_layout);
        startupManager = new StartupManager(this);
        songTitle = findViewById(R.id.tv_player_title);
        toggleButton = findViewById(R.id.btn_player_toggle);
        // Only starts the service with the toggle action. The button text is set later in
        // setCurrentSong from AppConfig.isPlaying.
        toggleButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, PlayerService.class);
            intent.setAction("action.ACTION_TOGGLE");
            startService(intent);
        });
        IntentFilter filter = new IntentFilter(ACTION_PLAYER_CHANGED);
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playerReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(playerReceiver);
        super.onDestroy();
    }

    /**
     * Shows the song in the player panel; from names the list it came from.
     */
    public void setCurrentSong(SongItem song, String from) {
        // The title comes from the song, but the play or pause label comes from the global
        // AppConfig.isPlaying flag, not from the song.
        songTitle.setText(song.getTitle());
        toggleButton.setText(AppConfig.isPlaying ? R.string.pause : R.string.play);
    }

    /**
     * True when the app may read audio files; otherwise asks for it with request code 1.
     */
    public boolean checkPermission() {
        // Picks READ_MEDIA_AUDIO on API 33 and above and READ_EXTERNAL_STORAGE below that.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer arrives later through onRequestPermissionsResult with request code 1,
        // so callers get false now and must try again after it.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        return false;
    }

    /**
     * Offline, the player queue is made of the recently played songs.
     */
    public void loadOfflineContent() {
        // The database is read only when the queue is empty, so an existing queue is kept.
        if (AppConfig.playQueue.isEmpty()) {
            LocalDatabase db = new LocalDatabase(this);
            AppConfig.playQueue.addAll(db.loadRecent("-1"));
            db.close();
        }
        // Checked again because the recent list may be empty as well. When a queue exists, the
        // position is reset to 0 in any case; for example, a queue of 5 songs at position 3 goes
        // back to its first song.
        if (!AppConfig.playQueue.isEmpty()) {
            AppConfig.queuePosition = 0;
            setCurrentSong(AppConfig.playQueue.get(0), "offline");
        }
    }

    /**
     * Offline, the drawer hides the entries that need the server.
     */
    public void updateOfflineUi() {
        Menu menu = navigationView.getMenu();
        // Each id must be an item of the drawer menu, since findItem returns null for an unknown
        // id.
        for (int id : new int[]{R.id.nav_languages, R.id.nav_daily_readings, R.id.nav_albums, R.id.nav_radios, R.id.nav_login}) {
            menu.findItem(id).setVisible(false);
        }
    }
}
