package app.core.items;

/**
 * A listening profile; the server picks its content by the profile id.
 */
public class ProfileItem {

    private final String id, name, image, language, status, type;

    public ProfileItem(String id, String name, String image, String language, String status, String type) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.language = language;
        this.status = status;
        this.type = type;
    }

    public String getId() {
        return id;
    }
}
