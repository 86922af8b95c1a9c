/*
 * One playable song: id, title, artist, media url and image. It is Serializable so it can be
 * passed in an Intent or Bundle.
 */
package app.core.items;

import java.io.Serializable;

public class SongItem implements Serializable {

    private String id, title, artist, url, image;

    /**
     * DownloadsFragment passes the file path as both id and url and leaves artist and image empty.
     */
    public SongItem(String id, String title, String artist, String url, String image) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.url = url;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
