/*
 * Robolectric tests that run MainActivity, AboutActivity, ConsentManager and ActivityHelper
 * against a local ApiServer and edit its JSON data per test. They check the update, server-message
 * and unauthorized dialogs, which ad network gets loaded, the consent status per region, and the
 * About screen online and then offline from saved values. Ad flags, cached interstitials and
 * consent state are static and outlive a test, so resetAds clears them after every test and before
 * each network pass.
 */
package com.hd.singnpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.JsonObject;
import com.hd.utils.ActivityHelper;
import com.hd.utils.AdMobInterstitial;
import com.hd.utils.AppConfig;
import com.hd.utils.AppLovinInterstitial;
import com.hd.utils.ConsentManager;
import com.hd.utils.SessionManager;
import com.hd.utils.StartAppInterstitial;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

public class ConfigTest extends ServerTestBase {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Shared consent singleton for the application; each test leaves it set, so resetAds puts it
     * back to UNKNOWN with no debug region.
     */
    private final ConsentInformation consentInformation = ConsentInformation.getInstance(application);

    /**
     * Clears the static banner and interstitial flags, the three cached interstitial ads and the
     * consent state, so no test sees ads or consent left by an earlier one.
     */
    @After
    public void resetAds() {
        AppConfig.isInterAdEnabled = false;
        AppConfig.isBannerAd = false;
        AdMobInterstitial.setAd(null);
        AppLovinInterstitial.setAd(null);
        StartAppInterstitial.setAd(null);
        consentInformation.setConsentStatus(ConsentStatus.UNKNOWN);
        consentInformation.setDebugGeography(null);
    }

    /**
     * Starts a fresh MainActivity, which fetches config from the server again, then polls until
     * some shown dialog's message view holds exactly the given text.
     */
    private static void waitForDialog(String message) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog ->
                message.equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString())));
    }

    @Test
    public void startShowsUpdateServerMessageAndUnauthorizedDialogs() throws Exception {
        // An update status of "true" with a new version of 99 makes the start-up check show the
        // update dialog; its text comes from the server data.
        JsonObject app = server.data.getAsJsonObject("app");
        app.addProperty("app_update_status", "true");
        app.addProperty("app_new_version", "99");
        waitForDialog("Bug fixes and new hymns.");
        // A top-level message property in the response is shown in its own dialog on the next
        // start.
        server.data.addProperty("message", "Closed");
        waitForDialog("Closed");
        // Replaces the server with one built from a different prefix and points the app at its
        // address; the app must then show the Unauthorized access dialog.
        server.stop();
        server = new ApiServer("OTHER_SIGN_PREFIX");
        AppConfig.apiUrl = server.start();
        waitForDialog("Unauthorized access");
    }

    @Test
    public void adsFollowTheConfiguredNetwork() throws Exception {
        JsonObject app = server.data.getAsJsonObject("app");
        app.addProperty("interstitial_ad", "true");
        app.addProperty("banner_ad", "true");
        Activity activity = null;
        // One pass per network: resetAds clears the previous pass's ads, and a new MainActivity
        // must fill the banner container and cache only the chosen interstitial. The admob pass
        // runs last, so activity afterwards belongs to it.
        for (String network : new String[]{"applovins", "startapp", "admob"}) {
            resetAds();
            app.addProperty("interstitial_ad_network", network);
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup banner = activity.findViewById(R.id.ll_adView);
            waitFor(() -> banner.getChildCount() > 0);
            assertEquals(network.equals("startapp"), new StartAppInterstitial(activity).getAd() != null);
            assertEquals(network.equals("applovins"), new AppLovinInterstitial(activity).getAd() != null);
        }
        List<String> events = new ArrayList<>();
        // A stub interstitial that records "ad" in place of showing anything, so the order of
        // events can be checked.
        AdMobInterstitial.setAd(new InterstitialAd() {
            @Override
            public void show(Activity shownOn) {
                events.add("ad");
            }
        });
        // Clicking position 2 of type "song" must show the ad first and then call the listener,
        // which records type plus position, giving [ad, song2].
        new ActivityHelper(activity, (position, type) -> events.add(type + position)).handleItemClick(2, "song");
        assertEquals("[ad, song2]", events.toString());
    }

    @Test
    public void consentFollowsTheRegion() {
        List<ConsentStatus> statuses = new ArrayList<>();
        // The callback records the consent status when it fires, so the list holds one entry per
        // request.
        ConsentManager manager = new ConsentManager(application, () -> statuses.add(consentInformation.getConsentStatus()));
        // The first three expected entries come from this loop, one per debug region in enum
        // order.
        for (DebugGeography geography : DebugGeography.values()) {
            consentInformation.setDebugGeography(geography);
            manager.requestConsent();
        }
        // Once PERSONALIZED is set explicitly, the last request reports it unchanged.
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        manager.requestConsent();
        assertEquals("[UNKNOWN, NON_PERSONALIZED, NON_PERSONALIZED, PERSONALIZED]", statuses.toString());
    }

    /**
     * Opens the About screen, waits until its progress bar is hidden (loading done), and joins
     * name, version, email, site and the HTML loaded into the web view with "|".
     */
    private static String aboutShown() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> !about.progressBar.isShown());
        return about.nameView.getText() + "|" + about.versionView.getText() + "|" + about.emailView.getText() + "|"
                + about.siteView.getText() + "|" + shadowOf(about.webview).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutShowsServerValuesThenSavedOnesOffline() throws Exception {
        server.data.getAsJsonObject("app").addProperty("app_version", "2.0");
        String online = aboutShown();
        // The version must be the server's 2.0, and the HTML must contain #000 before the word
        // Hymns.
        assertTrue(online, online.matches("Sing and Pray\\|2\\.0\\|hello@.*\\|http.*#000.*Hymns.*"));
        // Dropping the cached config makes the About screen load its values again; offline with
        // dark theme on, they must match the online values and only #000 becomes #fff.
        AppConfig.AppConfigValues = null;
        new SessionManager(application).setDarkTheme(true);
        setOnline(false);
        assertEquals(online.replace("#000", "#fff"), aboutShown());
    }
}
