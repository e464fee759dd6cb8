package com.jaldaria.dgame.dGameAppAndroidCore;

import android.app.Activity;

/**
 * Base of the ad players. What a player does not override shows nothing and reports nothing
 * available, so myPlayableAll goes on to the next player.
 */
public class myPlayable {
    protected Activity m_activity;
    protected boolean m_bShowBannerAd;

    /**
     * Static, so that a myPlayableAll made by a later SetAppConfig re-applies it in Init.
     */
    protected static String s_strAdInterstitialUserId;

    public void Init(Activity activity) {
        m_activity = activity;
    }

    /**
     * The id is shared by every player, not just this one.
     */
    public void SetAdInterstitialUserId(String userId) {
        s_strAdInterstitialUserId = userId;
    }

    public String GetAdInterstitialUserId() {
        return s_strAdInterstitialUserId;
    }

    /**
     * Subclasses override the protected requestRewardedVideo. Here both do nothing.
     */
    public void doRequestRewardedVideo() {
        requestRewardedVideo();
    }

    protected void requestRewardedVideo() {
    }

    public boolean ShowBanner(boolean bShow, int flag) {
        return false;
    }

    public boolean ShowNative(boolean bShow, int flag, float left, float top, float right, float bottom, boolean onTop) {
        return false;
    }

    public void ShowAdInterstitial(int type) {
    }

    public boolean isInterstitialAvailable(int type) {
        return false;
    }

    public boolean isInterstitialShowing(int type) {
        return false;
    }

    /**
     * The base returns 0. The tests read 1 as "a video closed less than five seconds ago".
     */
    public int isLastVideoCloseTime() {
        return 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
