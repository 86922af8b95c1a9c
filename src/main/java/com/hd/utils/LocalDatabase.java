/*
 * Keeps four SQLite tables in one database: a single about row mirrored from
 * AppConfig.AppConfigValues, playlists, the songs of each playlist, and recently played songs with
 * a play time. Playlist and recent rows share the same five song columns, so loadSongs reads
 * either table into SongItem objects. addPlaylistSongs replaces an entry with the same playlist
 * and song id, and addRecent one with the same song id. Callers open an instance, use it and close
 * it, as PlayerService and SelectSongActivity do.
 */
package com.hd.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.items.AboutItem;
import app.core.items.SongItem;
import app.core.model.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's offline store: the about values, playlists with their songs, and recently played songs.
 */
public class LocalDatabase extends SQLiteOpenHelper {

    /**
     * Same order as the SongItem constructor arguments and the INSERT values below, so these must
     * change together.
     */
    private static final String SONG_COLUMNS = "song_id TEXT, title TEXT, artist TEXT, url TEXT, image TEXT";

    public LocalDatabase(Context context) {
        super(context, "singnpray.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE about (name TEXT, image TEXT, html TEXT, version TEXT, copyright TEXT,"
                + " developer TEXT, email TEXT, website TEXT, phone TEXT, app_id TEXT)");
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        // pid is TEXT while playlist.id is an integer, so loadPlaylists casts pid to compare them.
        db.execSQL("CREATE TABLE playlist_song (pid TEXT, " + SONG_COLUMNS + ")");
        db.execSQL("CREATE TABLE recent (" + SONG_COLUMNS + ", played INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Loads the saved about values into AppConfig.AppConfigValues; false when none were saved.
     */
    public boolean hasAboutInfo() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM about", null)) {
            // An empty table leaves AppConfigValues untouched.
            if (!c.moveToFirst()) {
                return false;
            }
            // The column indexes follow the CREATE TABLE order, from name at 0 to app_id at 9.
            AppConfig.AppConfigValues = new AboutItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9));
            return true;
        }
    }

    public void saveAboutInfo() {
        AboutItem a = AppConfig.AppConfigValues;
        SQLiteDatabase db = getWritableDatabase();
        // The old row is deleted first, so the table holds at most one row.
        db.delete("about", null, null);
        db.execSQL("INSERT INTO about VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{a.getAppName(), a.getImage(),
                a.getAboutHtml(), a.getVersionName(), a.getCopyright(), a.getDeveloper(), a.getEmail(),
                a.getWebsite(), a.getPhone(), a.getAppId()});
    }

    public String addPlaylist(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // insert returns the new row id, so this gives text such as "3", or "-1" when the insert
        // fails.
        return String.valueOf(getWritableDatabase().insert("playlist", null, values));
    }

    /**
     * All playlists, or with withEmpty false only those that hold songs.
     */
    public ArrayList<PlaylistItem> loadPlaylists(boolean withEmpty) {
        ArrayList<PlaylistItem> list = new ArrayList<>();
        String sql = "SELECT id, name FROM playlist" + (withEmpty ? ""
                : " WHERE id IN (SELECT CAST(pid AS INTEGER) FROM playlist_song)") + " ORDER BY id";
        try (Cursor c = getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                list.add(new PlaylistItem(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }

    public void addPlaylistSongs(String pid, List<SongItem> songs) {
        SQLiteDatabase db = getWritableDatabase();
        for (SongItem song : songs) {
            // Deleting by playlist and song id first means a song already present moves to the
            // end, since rows are read back in rowid order.
            db.execSQL("DELETE FROM playlist_song WHERE pid = ? AND song_id = ?", new Object[]{pid, song.getId()});
            db.execSQL("INSERT INTO playlist_song VALUES (?, ?, ?, ?, ?, ?)", new Object[]{pid, song.getId(),
                    song.getTitle(), song.getArtist(), song.getUrl(), song.getImage()});
        }
    }

    public ArrayList<SongItem> loadPlaylistSongs(String pid) {
        return loadSongs("SELECT song_id, title, artist, url, image FROM playlist_song WHERE pid = ? ORDER BY rowid", pid);
    }

    public void addRecent(SongItem song) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first keeps one row per song id, and the new played time puts this song first
        // in loadRecent.
        db.execSQL("DELETE FROM recent WHERE song_id = ?", new Object[]{song.getId()});
        db.execSQL("INSERT INTO recent VALUES (?, ?, ?, ?, ?, ?)", new Object[]{song.getId(), song.getTitle(),
                song.getArtist(), song.getUrl(), song.getImage(), System.currentTimeMillis()});
    }

    /**
     * The recently played songs, latest first; with a limit, only that many.
     */
    public ArrayList<SongItem> loadRecent(String limit) {
        // rowid DESC settles ties between songs played in the same millisecond, newest insert
        // first; the limit is bound as text, and "-1" means no limit.
        return loadSongs("SELECT song_id, title, artist, url, image FROM recent ORDER BY played DESC, rowid DESC LIMIT ?", limit);
    }

    /**
     * The ids of the n most recently played songs, comma separated.
     */
    public String getIdList(String n) {
        StringBuilder ids = new StringBuilder();
        for (SongItem song : loadRecent(n)) {
            // A comma goes before every id but the first; for example, ids 7, 3 and 9 give
            // "7,3,9".
            ids.append(ids.length() > 0 ? "," : "").append(song.getId());
        }
        return ids.toString();
    }

    private ArrayList<SongItem> loadSongs(String sql, String arg) {
        ArrayList<SongItem> songs = new ArrayList<>();
        // Columns are read by position, so every query passed here must select song_id, title,
        // artist, url and image in that order.
        try (Cursor c = getReadableDatabase().rawQuery(sql, new String[]{arg})) {
            while (c.moveToNext()) {
                songs.add(new SongItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        return songs;
    }
}
