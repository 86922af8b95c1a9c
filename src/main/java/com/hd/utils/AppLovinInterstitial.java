/*
 * Loads an AppLovin interstitial into a static field shared by all instances. getAd can return the
 * ad before it has finished loading.
 */
package com.hd.utils;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;

public class AppLovinInterstitial {

    private final Context context;

    static MaxInterstitialAd ad;

    public AppLovinInterstitial(Context context) {
        this.context = context;
    }

    public static void setAd(MaxInterstitialAd ad) {
        AppLovinInterstitial.ad = ad;
    }

    public void loadAd() {
        // The context must be an Activity, or this cast throws. Each call replaces any ad held
        // before.
        ad = new MaxInterstitialAd(AppConfig.interstitialAdUnitId, (Activity)context);
        ad.loadAd();
    }

    public MaxInterstitialAd getAd() {
        return ad;
    }
}
