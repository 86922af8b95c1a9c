package com.hd.singnpray;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.*;
import android.widget.*;
import com.google.ads.consent.*;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.hd.utils.*;
import java.util.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class ConfigTest extends ServerTestBase {

    Application c = RuntimeEnvironment.getApplication();
    ConsentInformation ci = ConsentInformation.getInstance(c);

    @After
    public void reset() {
        AppConfig.isInterAdEnabled = AppConfig.isBannerAd = false;
        AdMobInterstitial.setAd(null);
        AppLovinInterstitial.setAd(null);
        StartAppInterstitial.setAd(null);
        ci.setConsentStatus(ConsentStatus.UNKNOWN);
        ci.setDebugGeography(null);
    }

    <T extends Activity> T go(Class<T> k) {
        return Robolectric.buildActivity(k).setup().get();
    }

    void main(String m) throws Exception {
        go(MainActivity.class);
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> m.equals(((TextView) d.findViewById(android.R.id.message)).getText() + "")));
    }

    @Test
    public void config() throws Exception {
        var app = server.data.getAsJsonObject("app");
        app.addProperty("app_update_status", "true");
        app.addProperty("app_new_version", "99");
        main("Bug fixes and new hymns.");
        server.data.addProperty("message", "Closed");
        main("Closed");
        server.stop();
        AppConfig.apiUrl = (server = new server.ApiServer("X")).start();
        main("Unauthorized access");
    }

    @Test
    public void ads() throws Exception {
        var app = server.data.getAsJsonObject("app");
        app.addProperty("interstitial_ad", "true");
        app.addProperty("banner_ad", "true");
        Activity a = null;
        for (var n : new String[]{"applovins", "startapp", "admob"}) {
            reset();
            app.addProperty("interstitial_ad_network", n);
            a = go(MainActivity.class);
            ViewGroup b = a.findViewById(R.id.ll_adView);
            waitFor(() -> b.getChildCount() > 0);
            assertEquals(n == "startapp", new StartAppInterstitial(a).getAd() != null);
            assertEquals(n == "applovins", new AppLovinInterstitial(a).getAd() != null);
        }
        var s = new ArrayList<>();
        AdMobInterstitial.setAd(new InterstitialAd() { public void show(Activity x) { s.add("ad"); } });
        new ActivityHelper(a, (p, t) -> s.add(t + p)).handleItemClick(2, "x");
        assertEquals("[ad, x2]", s + "");
    }

    @Test
    public void consent() {
        var l = new ArrayList<>();
        var m = new ConsentManager(c, () -> l.add(ci.getConsentStatus()));
        for (var g : DebugGeography.values()) {
            ci.setDebugGeography(g);
            m.requestConsent();
        }
        ci.setConsentStatus(ConsentStatus.PERSONALIZED);
        m.requestConsent();
        assertEquals("[UNKNOWN, NON_PERSONALIZED, NON_PERSONALIZED, PERSONALIZED]", l + "");
    }

    String shown() throws Exception {
        var a = go(AboutActivity.class);
        waitFor(() -> !a.progressBar.isShown());
        return "" + a.nameView.getText() + a.versionView.getText() + a.emailView.getText() + a.siteView.getText()
                + shadowOf(a.webview).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void about() throws Exception {
        server.data.getAsJsonObject("app").addProperty("app_version", "2.0");
        var on = shown();
        assertTrue(on.matches("Sing and Pray2.0hello@.*http.*#000.*Hymns.*"));
        AppConfig.AppConfigValues = null;
        new SessionManager(c).setDarkTheme(true);
        setOnline(false);
        assertEquals(on.replace("#000", "#fff"), shown());
    }
}
