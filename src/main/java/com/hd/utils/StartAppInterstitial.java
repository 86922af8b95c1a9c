/*
 * Loads a StartApp ad into a static field shared by all instances. getAd can return it before
 * loading has finished.
 */
package com.hd.utils;

import android.content.Context;

import com.startapp.sdk.adsbase.StartAppAd;

public class StartAppInterstitial {

    private final Context context;

    static StartAppAd ad;

    public StartAppInterstitial(Context context) {
        this.context = context;
    }

    public static void setAd(StartAppAd ad) {
        StartAppInterstitial.ad = ad;
    }

    public void loadAd() {
        // Each call replaces any ad held before.
        ad = new StartAppAd(context);
        ad.loadAd();
    }

    public StartAppAd getAd() {
        return ad;
    }
}
