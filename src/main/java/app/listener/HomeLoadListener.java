/*
 * Callbacks from HomeLoadTask. onStart comes before the request, and onLoaded brings the status
 * string, the message and the five feed lists.
 */
package app.listener;

import app.core.items.AlbumItem;
import app.core.items.ArtistItem;
import app.core.items.BannerItem;
import app.core.items.SongItem;

import java.util.ArrayList;

public interface HomeLoadListener {
    void onStart();

    void onLoaded(String error, String message, ArrayList<BannerItem> banners, ArrayList<AlbumItem> albums,
                  ArrayList<ArtistItem> artists, ArrayList<SongItem> trends, ArrayList<SongItem> recents);
}
