/*
 * Runs the app_details request through ApiRequestTask. Its background step reads status and
 * message and then calls onResponse here, still off the main thread. The callback's onEnd follows
 * on the main thread. The results land in static AppConfig fields, so they should be read only
 * after onEnd.
 */
package app.core.tasks;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hd.utils.ActivityHelper;
import com.hd.utils.ApiClient;
import com.hd.utils.AppConfig;

import app.core.interfaces.ConfigCallback;
import app.core.items.AboutItem;

/**
 * Asks the server for the app details and fills AppConfig with the about values, the ad settings
 * and the update settings.
 */
public class ConfigCheckTask extends ApiRequestTask {

    public ConfigCheckTask(Context context, ConfigCallback callback) {
        // Only the action name is filled in; every other request field is empty, zero or null.
        super(callback, ActivityHelper.buildRequest("app_details", 0, "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", null));
    }

    @Override
    protected void onResponse(JsonObject json) {
        // The parent sets verifyStatus from the response's status field before this call. Any
        // value other than "1" leaves AppConfig unchanged.
        if (verifyStatus.equals("1")) {
            // Only the first ONLINE_MP3 element is read. A missing or empty array throws, which
            // the parent catches and reports as request status "0".
            JsonObject app = json.getAsJsonArray("ONLINE_MP3").get(0).getAsJsonObject();
            AppConfig.AppConfigValues = new AboutItem(ApiClient.text(app, "app_name"),
                    ApiClient.text(app, "app_logo"), ApiClient.text(app, "app_description"),
                    ApiClient.text(app, "app_version"), ApiClient.text(app, "app_copyright"),
                    ApiClient.text(app, "app_developer"), ApiClient.text(app, "app_email"),
                    ApiClient.text(app, "app_website"), ApiClient.text(app, "app_contact"),
                    ApiClient.text(app, "app_id"));
            AppConfig.publisherId = ApiClient.text(app, "publisher_id");
            // parseBoolean returns true only for "true" in any letter case, so "1", other text or
            // null all give false.
            AppConfig.isInterAdEnabled = Boolean.parseBoolean(ApiClient.text(app, "interstitial_ad"));
            AppConfig.interstitialAdNetwork = ApiClient.text(app, "interstitial_ad_network");
            AppConfig.interstitialAdUnitId = ApiClient.text(app, "interstitial_ad_id");
            AppConfig.isBannerAd = Boolean.parseBoolean(ApiClient.text(app, "banner_ad"));
            AppConfig.latestVersion = ApiClient.text(app, "app_new_version");
            AppConfig.isUpdateEnabled = Boolean.parseBoolean(ApiClient.text(app, "app_update_status"));
            AppConfig.updateMessage = ApiClient.text(app, "app_update_desc");
        }
    }
}
