/*
 * Drives the ad players the way the engine does. A SetAppConfig command hands the activity an ini
 * text, and posted messages then ask for banners, native ads, rewarded videos and splashes. Engine
 * calls are read back from dGameAppAndroidLib.received, and load failures are set up in advance
 * with TTAdNative.failNextLoads. With both ids set, the player list holds the TT player first and
 * the Unity player second.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.o.b;
import com.unity3d.ads.UnityAds;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class AdsTest extends GameShell {
    /**
     * Exercises IniReader. The ';' line, the '#' line, the section line and the blank line are
     * passed over. " tt_appid = 5001 " trims to 5001, and tt_banner keeps "b=1" because only the
     * first '=' splits.
     */
    private static final String CONFIG = "; ad ids\n[tt]\n tt_appid = 5001 \ntt_banner=b=1\n\n# unity\nunity_appid=u7\n";

    private myPlayableTT tt() {
        return (myPlayableTT) activity.m_pMyPlayable.m_list.get(0);
    }

    private myPlayableUnity unity() {
        return (myPlayableUnity) activity.m_pMyPlayable.m_list.get(1);
    }

    private static dGameAppAndroidView.ShowAdBannerParam show(boolean bShow) {
        dGameAppAndroidView.ShowAdBannerParam param = new dGameAppAndroidView.ShowAdBannerParam();
        param.bShow = bShow;
        param.right = 300;
        param.bottom = 150;
        param.onTop = true;
        return param;
    }

    @Test
    public void appConfigMakesTheTtAndUnityPlayersThatTheEngineMessagesDrive() throws Exception {
        launchAgreed();
        command("SetAppConfig", CONFIG);
        assertEquals("5001", myConfig.TT_APP_ID);
        assertEquals("b=1", myConfig.TT_BANNER_ID);
        assertEquals("u7", myConfig.UNITY_GAME_ID);
        // A key absent from the config keeps its built-in value.
        assertEquals("945160712", myConfig.TT_REWARDED_ID);
        assertEquals(2, activity.m_pMyPlayable.m_list.size());

        // What 19 stores the interstitial user id.
        post(19, 0, 0, "player-9");
        assertEquals("player-9", tt().GetAdInterstitialUserId());

        post(12, 0, 0, show(true));
        assertEquals(View.VISIBLE, tt().mExpressContainer.getVisibility());
        assertEquals(1, tt().mExpressContainer.getChildCount());
        // The banner is placed inside the container and is shorter than it.
        int bannerHeight = tt().mExpressContainer.getChildAt(0).getHeight();
        assertTrue(bannerHeight > 0 && bannerHeight < tt().mExpressContainer.getHeight());

        post(17, 0, 0, show(true));
        assertEquals(View.VISIBLE, tt().m_pNativeView.getVisibility());
        // A click on the native ad reports event 13 with arg 4 and the text click.
        tt().m_pNativeView.performClick();
        assertTrue(engineGot("sendEvent 13 4 0.0 0.0 null click"));

        command("DoRequestRewardedVideo", "");
        // Cleared so that the order of the rewarded video's calls can be read from index 0.
        dGameAppAndroidLib.received.clear();
        post(14, 1, 0, null);
        // Music is paused before the video plays. The close then reports event 13 with type 1 and
        // resumes music, and isLastVideoCloseTime reads 1 right after.
        assertEquals("nativePauseMusic", dGameAppAndroidLib.received.get(0));
        assertTrue(engineGot("sendEvent 13 1 0.0 0.0 null null"));
        assertTrue(engineGot("nativeResumeMusic"));
        assertEquals(1, tt().isLastVideoCloseTime());

        assertFalse(tt().isInterstitialAvailable(2));
        Object interaction = tt().mttInteractionAd;
        // Clearing the ready flag makes the ad unavailable without dropping the loaded interaction
        // ad object.
        tt().m_bInterstitialReady = false;
        assertFalse(tt().isInterstitialAvailable(2));
        assertSame(interaction, tt().mttInteractionAd);
    }

    @Test
    public void requestsMadeBeforeTheConfigAreReplayedAndAMissingAdIsReported() throws Exception {
        launchAgreed();
        // A fresh myPlayableAll with no players yet, so the banner request and the availability
        // check come before any config.
        activity.m_pMyPlayable = new myPlayableAll();
        activity.m_pMyPlayable.Init(activity);
        activity.m_pMyPlayable.ShowBanner(true, 0);
        assertFalse(activity.m_pMyPlayable.isInterstitialAvailable(0));
        IniReader config = new IniReader();
        config.fromString("tt_appid=5001");
        activity.m_pMyPlayable.InitConfig(config);
        // Only tt_appid is set, so one player is made, and the earlier banner request is applied
        // to it.
        assertEquals(1, activity.m_pMyPlayable.m_list.size());
        assertEquals(View.VISIBLE, tt().mExpressContainer.getVisibility());

        // A show request with no ad still reports event 13 with its type, on each try.
        post(14, 0, 0, null);
        assertTrue(engineGot("sendEvent 13 0 0.0 0.0 null null"));
        dGameAppAndroidLib.received.clear();
        post(14, 0, 0, null);
        assertTrue(engineGot("sendEvent 13 0 0.0 0.0 null null"));
        assertTrue(engineGot("nativePauseMusic"));
    }

    @Test
    public void rewardedVideoIsThrottledRetriedOnceThenFallsBackToUnity() throws Exception {
        launchAgreed();
        command("SetAppConfig", CONFIG);
        // With two failed loads the TT player ends up with no video, and the Unity player is
        // started only after a delay.
        TTAdNative.failNextLoads(2);
        tt().doRequestRewardedVideo();
        tt().doRequestRewardedVideo();
        assertNull(tt().mttRewardVideoAd);
        assertFalse(unity().m_bInited);

        // Both wall-clock time and the paused main looper must advance before that delayed step
        // runs.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unity().m_bInited);

        tt().doRequestRewardedVideo();
        assertNull(tt().mttRewardVideoAd);
        // Moving the last request time 10 s back lets the next call through, so it loads a video.
        tt().m_nRequestRewardedTime -= 10000;
        tt().doRequestRewardedVideo();
        assertNotNull(tt().mttRewardVideoAd);
    }

    @Test
    public void splashIsRetriedOnceAndKeptOutForFiveSecondsAfterAVideo() throws Exception {
        launchAgreed();
        command("SetAppConfig", CONFIG);
        // With one failed load the splash is retried and shows, reporting event 13 with type 3,
        // and it is gone 3 s later.
        TTAdNative.failNextLoads(1);
        post(14, 3, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tt().m_bSplashShowing);
        assertTrue(engineGot("sendEvent 13 3 0.0 0.0 null null"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tt().m_bSplashShowing);
        assertEquals(0, myPlayableTT.m_splashLayout.getChildCount());

        TTAdNative.failNextLoads(1);
        tt().ShowSplash();
        assertEquals(0, myPlayableTT.m_splashLayout.getChildCount());

        // 4900 ms after a video close, isLastVideoCloseTime is 1 and no splash is added. At 5000
        // ms it reads 0 and the splash goes in.
        myPlayableTT.m_lastCloseVideoTime = System.currentTimeMillis() - 4900;
        assertEquals(1, activity.m_pMyPlayable.isLastVideoCloseTime());
        tt().ShowSplash();
        assertEquals(0, myPlayableTT.m_splashLayout.getChildCount());
        myPlayableTT.m_lastCloseVideoTime -= 100;
        assertEquals(0, activity.m_pMyPlayable.isLastVideoCloseTime());
        tt().ShowSplash();
        assertEquals(1, myPlayableTT.m_splashLayout.getChildCount());
    }

    @Test
    public void unityReportsEachPlacementAsItsTypeAndResumesMusicOnError() throws Exception {
        launchAgreed();
        // An empty tt_appid makes no TT player, so the Unity player sits at index 0.
        command("SetAppConfig", "tt_appid=\nunity_appid=u7");
        myPlayableUnity unity = (myPlayableUnity) activity.m_pMyPlayable.m_list.get(0);
        assertTrue(unity.m_bInited);
        post(14, 0, 0, null);
        post(14, 1, 0, null);
        assertTrue(engineGot("sendEvent 13 0 0.0 0.0 null null"));
        assertTrue(engineGot("sendEvent 13 1 0.0 0.0 null null"));
        assertFalse(unity.isInterstitialShowing(0));

        dGameAppAndroidLib.received.clear();
        unity.m_bShowing = true;
        // An error while showing resumes music before reporting event 13 with type 1, and clears
        // the showing state.
        unity.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "failed");
        assertEquals(Arrays.asList("nativeResumeMusic", "sendEvent 13 1 0.0 0.0 null null"), dGameAppAndroidLib.received);
        assertFalse(unity.isInterstitialShowing(1));
        // A player that was never initialised reports nothing available.
        assertFalse(new myPlayableUnity().isInterstitialAvailable(0));
    }

    @Test
    public void transformTakesOnlyAnArrayOfExactlyTheGivenLength() {
        byte[] bytes = {1, 2, 3};
        assertArrayEquals(bytes, b.a(bytes, 3));
        assertNull(b.a(bytes, 2));
        assertNull(b.a(null, 3));
        assertNull(b.a(new byte[0], 0));
    }
}
