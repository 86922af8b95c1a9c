/*
 * Holds ten immutable strings for the app details. ConfigCheckTask builds one from the first
 * ONLINE_MP3 entry and stores it in AppConfig.AppConfigValues.
 */
package app.core.items;

/**
 * The app details the server sends with app_details, shown on the About screen.
 */
public class AboutItem {

    private final String appName, image, aboutHtml, versionName, copyright, developer, email, website, phone, appId;

    /**
     * The order matters because all ten are strings. ConfigCheckTask passes app_name, app_logo,
     * app_description, app_version, app_copyright, app_developer, app_email, app_website,
     * app_contact and app_id in that order, so swapping two would compile but mislabel them.
     */
    public AboutItem(String appName, String image, String aboutHtml, String versionName, String copyright,
                     String developer, String email, String website, String phone, String appId) {
        this.appName = appName;
        this.image = image;
        this.aboutHtml = aboutHtml;
        this.versionName = versionName;
        this.copyright = copyright;
        this.developer = developer;
        this.email = email;
        this.website = website;
        this.phone = phone;
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getImage() {
        return image;
    }

    public String getAboutHtml() {
        return aboutHtml;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhone() {
        return phone;
    }

    public String getAppId() {
        return appId;
    }
}
