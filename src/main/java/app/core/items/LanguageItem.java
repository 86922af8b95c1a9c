/*
 * Holds a language id, name and status. Only the name has a getter, and LanguageAdapter shows it.
 */
package app.core.items;

public class LanguageItem {

    private final String id, language, status;

    public LanguageItem(String id, String language, String status) {
        this.id = id;
        this.language = language;
        this.status = status;
    }

    public String getLanguage() {
        return language;
    }
}
