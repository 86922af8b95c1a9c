/*
 * An immutable playlist id and name. PlaylistSongsAdapter shows the name.
 */
package app.core.model;

public class PlaylistItem {

    private final String id, name;

    public PlaylistItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
