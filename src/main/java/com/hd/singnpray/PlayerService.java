/*
 * Plays songs from the shared queue in AppConfig through one static MediaPlayer, driven by three
 * intent actions: play the song at queuePosition, toggle pause, and stop. After every command, and
 * again when an async prepare finishes, it broadcasts ACTION_PLAYER_CHANGED to this package so
 * screens can reread AppConfig.isPlaying and currentSongId. The static instance is set in onCreate
 * and cleared in onDestroy, so getInstance returns null while the service is not running.
 */
package com.hd.singnpray;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.hd.utils.AppConfig;
import com.hd.utils.LocalDatabase;

import app.core.items.SongItem;

/**
 * Plays the player queue (AppConfig.playQueue at AppConfig.queuePosition).
 */
public class PlayerService extends Service {

    public static MediaPlayer player;
    private static PlayerService instance;

    public static PlayerService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as no action and only broadcasts the current state.
        String action = intent == null ? "" : intent.getAction();
        if ("action.ACTION_PLAY".equals(action)) {
            play(AppConfig.playQueue.get(AppConfig.queuePosition));
        } else if ("action.ACTION_TOGGLE".equals(action) && player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            AppConfig.isPlaying = player.isPlaying();
        } else if ("action.ACTION_STOP".equals(action)) {
            release();
            stopSelf();
        }
        notifyChange();
        // If the system kills the service, it is not recreated.
        return START_NOT_STICKY;
    }

    private void play(SongItem song) {
        AppConfig.currentSongId = song.getId();
        LocalDatabase db = new LocalDatabase(this);
        // Each started song moves to the top of the recent list, before playback has even begun.
        db.addRecent(song);
        db.close();
        if (player == null) {
            player = new MediaPlayer();
        }
        // reset lets the same player take a new data source.
        player.reset();
        AppConfig.isPlaying = false;
        try {
            player.setDataSource(song.getUrl());
            player.setOnPreparedListener(mp -> {
                mp.start();
                AppConfig.isPlaying = true;
                notifyChange();
            });
            // Preparation runs in the background; isPlaying stays false until the prepared
            // listener starts playback.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyChange() {
        sendBroadcast(new Intent(BaseActivity.ACTION_PLAYER_CHANGED).setPackage(getPackageName()));
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        AppConfig.isPlaying = false;
    }

    @Override
    public void onDestroy() {
        release();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
