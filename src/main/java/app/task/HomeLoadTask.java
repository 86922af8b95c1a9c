/*
 * Fetches the home feed on a background thread and delivers it to a HomeLoadListener on the main
 * thread. onPreExecute calls onStart, and doInBackground posts the request body and parses the
 * reply. Only when the status is "1" are the five lists rebuilt from the ONLINE_MP3 object.
 * onPostExecute passes on the status string (or "0" after any exception), the message and the
 * lists. Because the fields start as empty lists, a failed load still delivers non-null lists.
 */
package app.task;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.hd.utils.ApiClient;

import app.core.items.AlbumItem;
import app.core.items.ArtistItem;
import app.core.items.BannerItem;
import app.core.items.SongItem;
import app.listener.HomeLoadListener;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * Loads the home feed: banners, latest albums, artists, trending and recently played songs.
 */
public class HomeLoadTask extends AsyncTask<String, String, String> {

    private final HomeLoadListener listener;
    private final RequestBody requestBody;
    /**
     * Stays "" if the request throws before the message is read.
     */
    private String message = "";
    /**
     * These lists start empty and are replaced only on success.
     */
    private ArrayList<BannerItem> banners = new ArrayList<>();
    private ArrayList<AlbumItem> albums = new ArrayList<>();
    private ArrayList<ArtistItem> artists = new ArrayList<>();
    private ArrayList<SongItem> trends = new ArrayList<>(), recents = new ArrayList<>();

    public HomeLoadTask(HomeLoadListener listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JsonObject json = ApiClient.postForJson(requestBody);
            message = ApiClient.text(json, "message");
            // The status is read twice, here and for the return value, so both see the same text.
            if (ApiClient.text(json, "status").equals("1")) {
                JsonObject feed = json.getAsJsonObject("ONLINE_MP3");
                banners = ApiClient.list(feed.get("banners"), BannerItem.class);
                albums = ApiClient.list(feed.get("albums"), AlbumItem.class);
                artists = ApiClient.list(feed.get("artists"), ArtistItem.class);
                trends = ApiClient.list(feed.get("trending"), SongItem.class);
                recents = ApiClient.list(feed.get("recent"), SongItem.class);
            }
            // This status string becomes the error argument of onLoaded.
            return ApiClient.text(json, "status");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a missing key, becomes status "0". Lists already assigned
            // before the failure keep their new values.
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onLoaded(result, message, banners, albums, artists, trends, recents);
    }
}
