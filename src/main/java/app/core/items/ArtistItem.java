/*
 * An artist id and name. It is Serializable so ArtistFragment can read it from a Bundle.
 */
package app.core.items;

import java.io.Serializable;

public class ArtistItem implements Serializable {

    private String id, name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
