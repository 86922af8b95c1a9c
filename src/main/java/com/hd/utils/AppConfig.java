/*
 * Holds the app's global, mutable state as public static fields, shared by every screen and by the
 * ad and consent helpers. The helpers read values from here, such as the ad unit ids and
 * publisherId, so these must be filled in before those helpers run. No field is synchronized.
 */
package com.hd.utils;

import android.content.Context;

import app.core.items.AboutItem;
import app.core.items.AlbumItem;
import app.core.items.ArtistItem;
import app.core.items.ProfileItem;
import app.core.items.SongItem;
import app.core.items.UserItem;

import java.io.Serializable;
import java.util.ArrayList;

public class AppConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public static String apiUrl = "https://music.example/api.php";

    public static String token;
    public static UserItem userProfile;
    /**
     * Built from five empty strings and "Normal".
     */
    public static ProfileItem defaultProfile = new ProfileItem("", "", "", "", "", "Normal");

    public static Context appContext;
    public static Boolean adsEnabled = false, firstRun = true;
    /**
     * The position in playQueue of the song to play.
     */
    public static int queuePosition = 0;

    /**
     * Stays an empty string until a queue source is assigned.
     */
    public static String queueSource = "";
    public static AboutItem AppConfigValues;
	/**
	 * Holds the songs that queuePosition indexes into, so the two must be updated together.
	 */
	public static ArrayList<SongItem> playQueue = new ArrayList<>();
	public static ArrayList<SongItem> secondaryItems = new ArrayList<>();
	public static ArrayList<AlbumItem> tertiaryItems = new ArrayList<>();
	public static ArrayList<ArtistItem> quaternaryItems = new ArrayList<>();
	/**
	 * These use the Boolean wrapper type, so a field set to null would throw when it is unboxed in
	 * a condition.
	 */
	public static Boolean isPlaying = false, isRepeat = false, isShuffle = false, isLoggedIn = false, isBannerAd = false, isInterstitialAd = false, isOnline = true, isNativeAd = false, isNotificationOn = true, isAutoPlay = true, isScreenOn = true, isRewardAd = false, isAppOpenAd = false, isDownloadEnabled = true, isSleepTimerOn = false, isAppOpen = false, isUpdateEnabled = false, isInterAdEnabled = false, playRequested = false;

    /**
     * Counts and the ad interval are kept as strings, with "0" and "30" as their defaults.
     */
    public static String adIntervalSeconds = "30", totalSongs = "0", totalAlbums = "0", currentSongId = "", totalArtists="0", searchQuery="", totalCategories="0", userId="", userName="", updateMessage="", searchText="";
	/**
	 * Each ad network selector defaults to "admob".
	 */
	public static String primaryAdNetwork = "admob", interstitialAdNetwork = "admob", tertiaryAdNetwork = "admob", latestVersion = "1", startAppId = "", appLovinSdkKey = "";
	public static int maxAdDelay = 25000, minAdDelay = 5000, adCounter = 0, retryLimit = 5, sessionLimit = 6;

    /**
     * interstitialAdUnitId is read by the interstitial loaders and publisherId by ConsentManager,
     * both when their methods run.
     */
    public static String publisherId = "", rewardAdUnitId = "", interstitialAdUnitId = "", nativeAdUnitId = "";

}
