/*
 * Holds process-wide app and ad settings as static fields: fixed names as constants, and ad unit
 * ids as mutable strings. Some ids have built-in defaults and others start empty.
 * myPlayableAll.InitConfig overwrites many of these ids from config keys, and it treats an empty
 * string as "not configured" by testing length. The M233 ids and enableLog are not touched by that
 * method. Init does nothing.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

public class myConfig {
    public static final String SDK_Name = "tap";
    public static final String Channel_Name = "";
    public static final String APP_Name = "Casual1";
    /**
     * Empty strings mean unset; a non-empty TT_APP_ID or UNITY_GAME_ID is what makes myPlayableAll
     * create the TT or Unity provider.
     */
    public static String KB_App_id = "";
    public static String TT_APP_ID = "";
    public static String TT_INTERSTITIAL_ID = "945294646";
    public static String TT_FULLSCREENVIDEO_ID = "945160710";
    public static String TT_BANNER_ID = "945160716";
    public static String TT_REWARDED_ID = "945160712";
    public static String TT_NATIVE_ID = "945614098";
    public static String TT_SPLASH_ID = "887427760";
    public static String YSDK_App_id = "";
    public static String Tap_App_ID = "";
    public static String UMENG_APP_ID = "";
    public static String GOOGLE_AD_APP_ID = "";
    public static String GOOGLE_AD_BANNER_ID = "";
    public static String GOOGLE_AD_INTERSTITIAL_ID = "";
    public static String GOOGLE_AD_REWARDED_ID = "";
    public static String UNITY_INTERSTITIAL_ID = "video";
    public static String UNITY_REWARDED_ID = "rewardedVideo";
    public static String UNITY_GAME_ID = "";
    public static String TOPON_APP_ID = "";
    public static String TOPON_APP_KEY = "";
    public static String TOPON_INTERSTITIAL_ID = "";
    public static String TOPON_FULLSCREENVIDEO_ID = "";
    public static String TOPON_BANNER_ID = "";
    public static String TOPON_REWARDED_ID = "";
    public static String TOPON_NATIVE_ID = "";
    public static String TOPON_SPLASH_AD = "";
    public static String TOPON_SPLASH_TT_APP_ID = "";
    public static String TOPON_SPLASH_TT_PLACEMANT_ID = "";
    public static boolean enableLog = false;

    /**
     * InitConfig reads no key for these, so they keep these defaults unless other code assigns
     * them.
     */
    public static String M233_INTERSTITIAL_ID = "999000003";
    public static String M233_FULLSCREEN_ID = "999000001";
    public static String M233_BANNER_ID = "999000002";
    public static String M233_REWARDED_ID = "999000000";

    public static void Init() {
    }
}
