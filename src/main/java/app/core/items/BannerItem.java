/*
 * A banner id and name. BannerAdapter sends both to SongByCatActivity as extras.
 */
package app.core.items;

import java.io.Serializable;

public class BannerItem implements Serializable {

    private String id, name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
