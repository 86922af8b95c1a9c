/*
 * Groups per-screen helpers around one Activity: theme and toolbar setup, a network check, dialogs
 * and toasts, ad display, sign-in state and starting playback. Most methods read or write the
 * static state in AppConfig and the preferences in SessionManager, so they share that state with
 * every screen. The static buildRequest makes the form body that API calls post. playSongs fills
 * AppConfig's queue before it starts PlayerService, which reads that queue.
 */
package com.hd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.hd.singnpray.LoginActivity;
import com.hd.singnpray.PlayerService;
import com.hd.singnpray.R;
import com.startapp.sdk.adsbase.StartAppAd;

import app.core.items.SongItem;
import app.listener.SectionClickListener;

import java.io.File;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Shared screen helpers: window styling, the network check, dialogs, ads, requests and playback.
 */
public class ActivityHelper {

    /**
     * The screen every instance method works on; dialogs, services, intents and preferences all
     * use it as their context.
     */
    private final Activity activity;
    /**
     * Set only by the two-argument constructor; handleItemClick passes clicks on to it.
     */
    private SectionClickListener listener;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public ActivityHelper(Activity activity, SectionClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Paints the window background after the stored theme choice.
     */
    public void applyWindowStyle(Window window) {
        // A new SessionManager is read on each call, so a theme change shows on the next call
        // without a restart.
        window.setBackgroundDrawable(new ColorDrawable(isDarkTheme() ? Color.parseColor("#121212") : Color.WHITE));
    }

    public void applyStatusBar(Window window) {
        window.setStatusBarColor(activity.getResources().getColor(R.color.primary_dark));
    }

    /**
     * Makes the screen's toolbar its action bar, with the title and an up arrow that closes it.
     */
    public static void showToolbar(AppCompatActivity activity, String title) {
        // The layout must contain a Toolbar with id toolbar, and this must run after
        // setContentView so findViewById can find it.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> activity.finish());
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and so false; a network that exists but is not connected
        // also gives false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isDarkTheme() {
        return new SessionManager(activity).isDarkTheme();
    }

    public Drawable getRoundedBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is in pixels, not dp.
        drawable.setCornerRadius(24);
        return drawable;
    }

    /**
     * Shared base for the dialogs: the ThemeDialog style, a title, a message and an OK button that
     * only dismisses.
     */
    private AlertDialog.Builder dialog(String title, String message) {
        return new AlertDialog.Builder(activity, R.style.ThemeDialog).setTitle(title).setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), null);
    }

    public void showMessageDialog(String message) {
        dialog(activity.getString(R.string.app_name), message).show();
    }

    public void showErrorDialog(String title, String message) {
        dialog(title, message).show();
    }

    public void showErrorMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers the new version in the store; cancelable says whether the user may dismiss it.
     */
    public void showUpdateDialog(String message, boolean cancelable) {
        // This setPositiveButton replaces the OK button from dialog(), so the update button is the
        // only positive one; it opens the store page for this app's package.
        dialog(activity.getString(R.string.update), message).setCancelable(cancelable)
                .setPositiveButton(activity.getString(R.string.update), (d, which) -> activity.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
                .show();
    }

    /**
     * The form body of one API call: field "data" holds the signed JSON request, Base64 encoded.
     */
    public static RequestBody buildRequest(String method, int page, String itemId, String songIds, String date,
                                    String searchText, String type, String arg8, String arg9, String arg10,
                                    String arg11, String email, String password, String arg14, String arg15,
                                    String profileId, String arg17, File file) {
        // The JSON starts as the Expose-annotated fields of a new SaltSigner, and the request
        // fields are then added to it.
        JsonObject json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .toJsonTree(new SaltSigner()).getAsJsonObject();
        json.addProperty("method_name", method);
        // page is sent as text, so 0 becomes "0".
        json.addProperty("page", String.valueOf(page));
        json.addProperty("item_id", itemId);
        json.addProperty("song_ids", songIds);
        json.addProperty("date", date);
        json.addProperty("search_text", searchText);
        json.addProperty("type", type);
        json.addProperty("email", email);
        json.addProperty("password", password);
        json.addProperty("profile_id", profileId);
        // The whole JSON is Base64 encoded by SaltSigner and sent as the single form field data.
        return new FormBody.Builder().add("data", SaltSigner.base64Encode(json.toString())).build();
    }

    /**
     * Hands a click to the listener, first showing an interstitial that has loaded, when they are on.
     */
    public void handleItemClick(int position, String section) {
        // With interstitials off, or when no ad is shown, the click goes straight to the listener.
        if (AppConfig.isInterAdEnabled) {
            // The network name comes from AppConfig; a name that matches no case shows no ad.
            switch (AppConfig.interstitialAdNetwork) {
                case "admob":
                    // Each case builds a new wrapper and shows its ad only when the wrapper
                    // returns one; for AppLovin and StartApp the ad must also report that it is
                    // ready.
                    InterstitialAd adMob = new AdMobInterstitial(activity).getAd();
                    if (adMob != null) {
                        adMob.show(activity);
                    }
                    break;
                case "applovins":
                    MaxInterstitialAd appLovin = new AppLovinInterstitial(activity).getAd();
                    if (appLovin != null && appLovin.isReady()) {
                        appLovin.showAd();
                    }
                    break;
                case "startapp":
                    StartAppAd startApp = new StartAppInterstitial(activity).getAd();
                    if (startApp != null && startApp.isReady()) {
                        startApp.showAd();
                    }
                    break;
            }
        }
        // The listener runs whether or not an ad was shown, right after the show call.
        listener.onSectionClick(position, section);
    }

    public void showBannerAd(LinearLayout layout) {
        if (AppConfig.isBannerAd) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            // Clearing the layout first keeps a single banner when this is called again.
            layout.removeAllViews();
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Signed in: signs out and rebuilds the screen. Signed out: opens the login screen.
     */
    public void handleLoginClick() {
        // Signing out clears both the AppConfig fields and the stored session; recreate then
        // rebuilds the screen in its signed-out state.
        if (AppConfig.isLoggedIn) {
            AppConfig.isLoggedIn = false;
            AppConfig.userProfile = null;
            AppConfig.userId = "";
            AppConfig.userName = "";
            new SessionManager(activity).logout();
            activity.recreate();
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * Makes the songs the player's queue and plays the one at position.
     */
    public void playSongs(ArrayList<SongItem> songs, int position) {
        // The queue is replaced, not extended. PlayerService reads playQueue at queuePosition, so
        // both are set before the start intent; for example, five songs and position 2 make the
        // service play the third song.
        AppConfig.playQueue.clear();
        AppConfig.playQueue.addAll(songs);
        // queueSource is emptied for every queue started here.
        AppConfig.queueSource = "";
        AppConfig.queuePosition = position;
        Intent intent = new Intent(activity, PlayerService.class);
        // ACTION_PLAY makes PlayerService reset its player and play the chosen song.
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
