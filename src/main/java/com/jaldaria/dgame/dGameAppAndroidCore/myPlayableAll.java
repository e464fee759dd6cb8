/*
 * Aggregates several ad providers behind one myPlayable by fanning calls out to an ordered list of
 * child providers. Children are created only in InitConfig. It copies ad ids from an IniReader
 * into myConfig, then builds TT and Unity providers when their app ids are non-empty. Until
 * InitConfig has run, banner and native requests are only recorded and then replayed at its end,
 * interstitials are skipped and reported as unavailable, and user-id and video calls reach no
 * child. Children are initialized with m_activity, so that field must already hold the activity
 * when InitConfig is called.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.app.Activity;

import java.util.Vector;

public class myPlayableAll extends myPlayable {
    /**
     * Order decides priority: index 0 is asked first by every "first child that succeeds" loop
     * below.
     */
    protected Vector<myPlayable> m_list = new Vector<>();
    /**
     * These fields cache the latest banner and native requests so that InitConfig can replay them
     * once children exist.
     */
    protected boolean m_bShowNativeAd;
    protected int m_nShowNativeFlag;
    protected float m_fShowNativeLeft;
    protected float m_fShowNativeTop;
    protected float m_fShowNativeRight;
    protected float m_fShowNativeBottom;
    protected boolean m_bShowNativeAdOnTop;
    protected boolean m_bShowBannerAd;
    protected int m_nShowBannerFlag;

    /**
     * Set at the start of InitConfig and never cleared; it gates the show and interstitial
     * methods.
     */
    protected boolean m_bConfigInited;

    @Override
    public void Init(Activity activity) {
        super.Init(activity);

        // Pushes a non-empty user id through the override below, which also forwards it to the
        // children; the list is empty here unless InitConfig already ran.
        if (GetAdInterstitialUserId() != null && GetAdInterstitialUserId().length() > 0) {
            SetAdInterstitialUserId(GetAdInterstitialUserId());
        }
    }

    public void InitConfig(IniReader config) {
        // Set first, so the replayed ShowBanner and ShowNative calls at the end forward to the
        // children instead of only caching.
        m_bConfigInited = true;
        // Each key overrides the myConfig value only when present; absent keys keep the defaults,
        // for example the built-in TT ad ids.
        if (config.hasKey("google_appid")) {
            myConfig.GOOGLE_AD_APP_ID = config.getValue("google_appid");
        }
        if (config.hasKey("google_banner")) {
            myConfig.GOOGLE_AD_BANNER_ID = config.getValue("google_banner");
        }
        if (config.hasKey("google_interstitial")) {
            myConfig.GOOGLE_AD_INTERSTITIAL_ID = config.getValue("google_interstitial");
        }
        if (config.hasKey("google_rewarded")) {
            myConfig.GOOGLE_AD_REWARDED_ID = config.getValue("google_rewarded");
        }
        if (config.hasKey("tt_appid")) {
            myConfig.TT_APP_ID = config.getValue("tt_appid");
        }
        if (config.hasKey("tt_interstitial")) {
            myConfig.TT_INTERSTITIAL_ID = config.getValue("tt_interstitial");
        }
        if (config.hasKey("tt_fullscreenvideo")) {
            myConfig.TT_FULLSCREENVIDEO_ID = config.getValue("tt_fullscreenvideo");
        }
        if (config.hasKey("tt_banner")) {
            myConfig.TT_BANNER_ID = config.getValue("tt_banner");
        }
        if (config.hasKey("tt_rewarded")) {
            myConfig.TT_REWARDED_ID = config.getValue("tt_rewarded");
        }
        if (config.hasKey("tt_native")) {
            myConfig.TT_NATIVE_ID = config.getValue("tt_native");
        }
        if (config.hasKey("tt_splash")) {
            myConfig.TT_SPLASH_ID = config.getValue("tt_splash");
        }
        if (config.hasKey("unity_appid")) {
            myConfig.UNITY_GAME_ID = config.getValue("unity_appid");
        }
        if (config.hasKey("unity_interstitial")) {
            myConfig.UNITY_INTERSTITIAL_ID = config.getValue("unity_interstitial");
        }
        if (config.hasKey("unity_rewarded")) {
            myConfig.UNITY_REWARDED_ID = config.getValue("unity_rewarded");
        }
        if (config.hasKey("topon_appid")) {
            myConfig.TOPON_APP_ID = config.getValue("topon_appid");
        }
        if (config.hasKey("topon_appkey")) {
            myConfig.TOPON_APP_KEY = config.getValue("topon_appkey");
        }
        if (config.hasKey("topon_rewarded")) {
            myConfig.TOPON_REWARDED_ID = config.getValue("topon_rewarded");
        }
        if (config.hasKey("topon_fullscreenvideo")) {
            myConfig.TOPON_FULLSCREENVIDEO_ID = config.getValue("topon_fullscreenvideo");
        }
        if (config.hasKey("topon_banner")) {
            myConfig.TOPON_BANNER_ID = config.getValue("topon_banner");
        }
        if (config.hasKey("topon_splash")) {
            myConfig.TOPON_SPLASH_AD = config.getValue("topon_splash");
        }
        if (config.hasKey("topon_native")) {
            myConfig.TOPON_NATIVE_ID = config.getValue("topon_native");
        }
        if (config.hasKey("topon_interstitial")) {
            myConfig.TOPON_INTERSTITIAL_ID = config.getValue("topon_interstitial");
        }

        // Both providers are inserted at index 0, so when both exist, TT ends at 0 and Unity at 1,
        // and TT is tried first.
        if (myConfig.UNITY_GAME_ID.length() > 0) {
            myPlayableUnity it = new myPlayableUnity();
            it.Init(m_activity);
            m_list.insertElementAt(it, 0);
        }
        if (myConfig.TT_APP_ID.length() > 0) {
            myPlayableTT it = new myPlayableTT();
            it.Init(m_activity);
            m_list.insertElementAt(it, 0);
        }
        // Unity ads are initialized whenever the TT app id or either TT video id is empty, even if
        // no Unity provider was created above.
        if (myConfig.TT_APP_ID.length() == 0 || myConfig.TT_REWARDED_ID.length() == 0 || myConfig.TT_FULLSCREENVIDEO_ID.length() == 0) {
            myPlayableUnity.InitUnityAds();
        }

        // Repeats the user-id push now that the children exist to receive it.
        if (GetAdInterstitialUserId() != null && GetAdInterstitialUserId().length() > 0) {
            SetAdInterstitialUserId(GetAdInterstitialUserId());
        }

        // Replays requests made before config, using the cached flag and native rectangle.
        if (m_bShowBannerAd) {
            ShowBanner(true, m_nShowBannerFlag);
        }
        if (m_bShowNativeAd) {
            ShowNative(true, m_nShowNativeFlag, m_fShowNativeLeft, m_fShowNativeTop, m_fShowNativeRight, m_fShowNativeBottom, m_bShowNativeAdOnTop);
        }
    }

    @Override
    public void doRequestRewardedVideo() {
        // The request goes to the base class and then to every child, not just the first.
        super.doRequestRewardedVideo();
        for (int i = 0; i < m_list.size(); i++) {
            m_list.get(i).doRequestRewardedVideo();
        }
    }

    @Override
    public void SetAdInterstitialUserId(String userId) {
        super.SetAdInterstitialUserId(userId);
        for (int i = 0; i < m_list.size(); i++) {
            m_list.get(i).SetAdInterstitialUserId(userId);
        }
    }

    @Override
    public int isLastVideoCloseTime() {
        for (int i = 0; i < m_list.size(); i++) {
            int result = m_list.get(i).isLastVideoCloseTime();
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public boolean ShowBanner(boolean bShow, int flag) {
        m_bShowBannerAd = bShow;
        m_nShowBannerFlag = flag;

        // Before config, the request is only cached and reported as handled.
        if (m_bConfigInited == false) {
            return true;
        }
        for (int i = 0; i < m_list.size(); i++) {
            // Stops at the first child that accepts; the method returns true whatever the children
            // return.
            if (m_list.get(i).ShowBanner(bShow, flag)) {
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean ShowNative(boolean bShow, int flag, float left, float top, float right, float bottom, boolean onTop) {
        m_bShowNativeAd = bShow;
        m_nShowNativeFlag = flag;
        m_fShowNativeLeft = left;
        m_fShowNativeTop = top;
        m_fShowNativeRight = right;
        m_fShowNativeBottom = bottom;
        m_bShowNativeAdOnTop = onTop;

        if (m_bConfigInited == false) {
            return true;
        }

        for (int i = 0; i < m_list.size(); i++) {
            if (m_list.get(i).ShowNative(bShow, flag, left, top, right, bottom, onTop)) {
                return true;
            }
        }
        return true;
    }

    @Override
    public void ShowAdInterstitial(int position) {
        // Before config, nothing is shown and no event is sent.
        if (m_bConfigInited == false) {
            return;
        }
        for (int i = 0; i < m_list.size(); i++) {
            // Shows from the first child reporting availability; if none does, sends event 13 with
            // the position instead.
            if (m_list.get(i).isInterstitialAvailable(position)) {
                m_list.get(i).ShowAdInterstitial(position);
                return;
            }
        }
        dGameAppAndroidLib.sendEvent(13, position, 0, 0, null, null);
    }

    @Override
    public boolean isInterstitialAvailable(int position) {
        if (m_bConfigInited == false) {
            return false;
        }
        for (int i = 0; i < m_list.size(); i++) {
            if (m_list.get(i).isInterstitialAvailable(position)) {
                return true;
            }
        }
        // With no children this returns true, so a following ShowAdInterstitial finds no child and
        // sends event 13.
        return m_list.size() == 0;
    }

    /**
     * Lifecycle calls are not forwarded to the children.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
