/*
 * Loads a Google interstitial ad and keeps it in a static field shared by every instance. loadAd
 * picks a request based on the stored consent status, passing npa set to "1" unless consent is
 * PERSONALIZED, and then starts an asynchronous load for AppConfig.interstitialAdUnitId. getAd
 * returns null until the load callback has stored an ad, so callers must allow for a missing ad.
 */
package com.hd.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitial {

    private final Context context;

    /**
     * Static, so an ad loaded through one instance can be read through any other. The load
     * callback and setAd both write it.
     */
    static InterstitialAd ad;

    public AdMobInterstitial(Context context) {
        this.context = context;
    }

    public static void setAd(InterstitialAd ad) {
        AdMobInterstitial.ad = ad;
    }

    public void loadAd() {
        AdRequest adRequest;
        // Any status other than PERSONALIZED, including UNKNOWN, takes the non-personalized
        // branch.
        if (ConsentInformation.getInstance(context)
                .getConsentStatus() == ConsentStatus.PERSONALIZED) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // AppConfig.interstitialAdUnitId must be set before this call. The result arrives later on
        // the callback, not as a return value.
        InterstitialAd.load(context, AppConfig.interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        AdMobInterstitial.setAd(interstitialAd);
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    /**
     * May return an ad left by an earlier load, or null if no load has succeeded yet.
     */
    public InterstitialAd getAd() {
        return ad;
    }
}
