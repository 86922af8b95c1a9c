/*
 * A user's id, name and email, fixed at construction and read through getters.
 */
package app.core.items;

public class UserItem {

    private final String id, name, email;

    public UserItem(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
