package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for Unity Ads 3 (not rebuilt): once initialised, every non-empty placement is ready,
 * and an ad shown plays through at once.
 */
public class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static boolean isReady(String placementId) {
        return listener != null && placementId != null && placementId.length() > 0;
    }

    /**
     * Unlike Unity Ads, this finishes at once, always COMPLETED.
     */
    public static void show(Activity activity, String placementId) {
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
