/*
 * Wraps the TTAdSdk ad library behind the myPlayable interface, so the game can load and show
 * banner, native express, interstitial express, full-screen video, rewarded video and splash ads.
 * Init must run first: it initialises the SDK and creates mTTAdNative, which the banner, native,
 * interstitial and video requests use, while ShowSplash creates its own native loader on each
 * call. Each ad kind is requested, cached in a field, shown, then requested again. The video and
 * interstitial requests are throttled to one per 10 seconds by per-kind timestamps. The rewarded
 * and full-screen timestamps are cleared when a load succeeds, and the interstitial one when its
 * ad is dismissed. Shared flags m_bShowing and m_bSplashShowing hide the native view while other
 * ads are up, and m_lastCloseVideoTime blocks splashes for 5 seconds after a video closes.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Results reach the game only through dGameAppAndroidLib.sendEvent calls and the music pause and
 * resume on dGameAppAndroidView.Instance; nothing here returns ad outcomes to the caller directly.
 */
public class myPlayableTT extends myPlayable {

    private static final String TAG = "TTAds";

    protected TTAdNative mTTSplashAdNative;
    /**
     * Static, so one full-screen splash container is shared by every instance; ShowSplash creates
     * and attaches it on first use and reuses it afterwards, only emptying it when a splash ends.
     */
    protected static RelativeLayout m_splashLayout;

    protected TTAdNative mTTAdNative;
    /**
     * True from the moment a full-screen or rewarded video is shown until that ad's onAdClose;
     * while set, ShowAdInterstitial returns at once for every flag and the native view is kept
     * hidden.
     */
    protected boolean m_bShowing = false;
    protected TTRewardVideoAd mttRewardVideoAd;
    protected TTFullScreenVideoAd mttFullVideoAd;
    protected TTNativeExpressAd mttInteractionAd;                 //插屏广告
    /**
     * Set only by the interstitial's onRenderSuccess and cleared when the previous ad is
     * destroyed, so a loaded but not yet rendered ad is never shown.
     */
    protected boolean m_bInterstitialReady = false;

    protected View m_pNativeView;
    /**
     * Last native size in pixels; ShowNative compares a new rect against it to decide whether a
     * fresh ad must be loaded.
     */
    protected int m_nNativeHeight, m_nNativeWidth;
    protected boolean m_bNativeAdloaded, m_bNativeShowed;

    /**
     * Arms the next banner request: set by Init and 10 seconds after a banner load or render
     * failure, and consumed by ShowBanner(true).
     */
    protected boolean m_bBannerNeedRetryRequest = false;
    protected boolean m_bSplashShowing = false;

    /**
     * Milliseconds since the epoch of the last video close; 0 means no video has closed yet, which
     * disables the 5-second splash block.
     */
    public static long m_lastCloseVideoTime;

    /**
     * Request timestamps in milliseconds used as throttles; 0 means the next request may go out at
     * once.
     */
    protected long m_nRequestFullScreenTime, m_nRequestInterstitialTime, m_nRequestRewardedTime;
    /**
     * Decremented only while above 1, so a starting value of 2 allows exactly one retry over the
     * object's life; the count is never restored.
     */
    protected int m_nRVRetryCount = 2;
    protected int m_nSplashRetryCount = 2;

    protected boolean m_bFirstRequestRV = true;
    protected RelativeLayout mExpressContainer;
    protected TTNativeExpressAd mTTAd;

    // 初始化SDK
    @Override
    public void Init(Activity activity) {
        super.Init(activity);

        TTAdSdk.init(activity, new TTAdConfig.Builder()
                .appId(myConfig.TT_APP_ID)
                .useTextureView(false)
                .appName("Casual1")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(4, 2, 3, 5)
                .supportMultiProcess(false)
                .build());


        //请求必要的权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);

        //创建TTAdNative
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        Log.i(TAG, "init sdk " + myConfig.TT_APP_ID);

        // The banner is not requested here; arming the flag makes the first ShowBanner(true) issue
        // the request.
        m_bBannerNeedRetryRequest = true;
    }

    @Override
    public boolean ShowBanner(boolean bShow, int nFlag) {
        Log.i(TAG, "show banner " + bShow);

        // Only an armed flag leads to a request, so repeated ShowBanner(true) calls just toggle
        // visibility; after a failure the flag is re-armed 10 seconds later and the next
        // ShowBanner(true) requests again.
        if (bShow && m_bBannerNeedRetryRequest) {

            m_bBannerNeedRetryRequest = false;

            requestBanner();
        }

        // Stored so a banner that finishes rendering later can apply the visibility the game asked
        // for.
        m_bShowBannerAd = bShow;

        // The container exists only after the first requestBanner, so calls before that only
        // record the wanted state.
        if (mExpressContainer != null)
            mExpressContainer.setVisibility(m_bShowBannerAd ? View.VISIBLE : View.GONE);

        return true;
    }

    @Override
    public boolean ShowNative(boolean bShow, int nFlag, float left, float top, float right, float bottom, boolean bSafeArea) {
        // The rect is in pixels and truncated; for example left 10.7 and right 330.2 give w =
        // (int) 319.5 = 319.
        int w = (int) (right - left);
        int h = (int) (bottom - top);

        // Loading decisions are made only when the show state flips; repeated calls with the same
        // bShow only reposition and update visibility below.
        if (m_bNativeShowed != bShow) {
            Log.i(TAG, "native " + bShow + " " + bSafeArea);

            m_bNativeShowed = bShow;

            // A show with a positive size that differs from the cached one loads a new ad; for
            // example the first show at 320x100 differs from the initial 0x0 and triggers a load.
            if (bShow && w > 0 && h > 0 && (m_nNativeWidth != w || m_nNativeHeight != h)) {
                m_nNativeWidth = w;
                m_nNativeHeight = h;
                loadNativeAd(w, h);
            } else {
                // Hiding reloads at the cached size, so a fresh view is prepared while hidden and
                // the next show at the same size skips the branch above and reuses it.
                if (!bShow && m_nNativeWidth > 0 && m_nNativeHeight > 0) {
                    loadNativeAd(m_nNativeWidth, m_nNativeHeight);
                }
            }
        }

        if (bShow) {
            // An empty or inverted rect returns before the visibility step, leaving the view
            // exactly as it was.
            if (w <= 0 || h <= 0) return true;

            if (m_pNativeView != null) {
                // The cast holds because onRenderSuccess adds the view with FrameLayout params;
                // only a change of position replaces the params, so a size change with the same
                // margins is left to the reload path above.
                if (((FrameLayout.LayoutParams) m_pNativeView.getLayoutParams()).leftMargin != (int) left || ((FrameLayout.LayoutParams) m_pNativeView.getLayoutParams()).topMargin != (int) top) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
                    params.leftMargin = (int) left;
                    params.topMargin = (int) top;
                    m_pNativeView.setLayoutParams(params);
                }
            }
        }

        if (m_pNativeView != null) {
            // The view is visible only when the game wants it shown, bSafeArea is true, no splash
            // is up and no video is showing; any one failing hides it.
            m_pNativeView.setVisibility(m_bNativeShowed && bSafeArea && !m_bSplashShowing && !m_bShowing ? View.VISIBLE : View.GONE);
        }

        return true;
    }

    /**
     * Replaces any current native view with a newly requested one sized to w by h pixels; an empty
     * TT_NATIVE_ID turns native ads off.
     */
    protected void loadNativeAd(int w, int h) {
        Log.i(TAG, "loadNativeAd " + w + " " + h);

        if (myConfig.TT_NATIVE_ID.length() == 0)
            return;

        // The old view is detached before the request so at most one view from earlier loads stays
        // attached, and m_pNativeView is null until the new ad renders.
        if (m_pNativeView != null) {
            if (m_pNativeView.getParent() != null) {
                ((ViewGroup) m_pNativeView.getParent()).removeView(m_pNativeView);
            }
            m_pNativeView = null;
        }

        // The SDK takes the express size in dp; at density 3, a 960x300 pixel rect becomes 320x100
        // dp.
        final int nWidthDp = px2dpi(m_activity, w);
        final int nHeightDp = px2dpi(m_activity, h);
        Log.i(TAG, "requestNative " + myConfig.TT_NATIVE_ID + " " + nWidthDp + " " + nHeightDp);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(myConfig.TT_NATIVE_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(nWidthDp, nHeightDp) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告，等待广告返回
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "loadExpressDrawFeedAd load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves m_pNativeView null, so ShowNative has nothing to show
                // until a later load succeeds.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Every returned ad is rendered, and each successful render replaces m_pNativeView
                // and adds its view to the activity.
                for (final TTNativeExpressAd ad : ads) {

                    ad.setCanInterruptVideoPlay(true); //可中断页面上原生视频的播放

                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            dGameAppAndroidLib.sendEvent(13, 4, 0, 0, null, "click");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            dGameAppAndroidLib.sendEvent(13, 4, 0, 0, null, null);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.i(TAG, "onNativeExpressAdLoad onRenderSuccess");
                            // The width and height given here are treated as dp and turned back
                            // into pixels for the layout params.
                            m_pNativeView = view;

                            if (m_pNativeView != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpi2px(m_activity, width), dpi2px(m_activity, height));
                                m_activity.addContentView(m_pNativeView, layoutParams);
                            }

                            // New views start hidden whatever the current show state; they appear
                            // only on the next ShowNative call that passes the visibility test.
                            m_pNativeView.setVisibility(View.GONE);
                        }
                    });

                    ad.render();
                }
            }
        });
    }

    /**
     * nFlag selects the ad: 0 full-screen video, 1 rewarded video, 2 interstitial express, 3
     * splash; any other value does nothing.
     */
    @Override
    public void ShowAdInterstitial(int nFlag) {
        if (m_bShowing) return;

        if (nFlag == 0) {
            if (mttFullVideoAd != null) {

                m_bShowing = true;

                // Music is paused before the video and resumed in the matching onAdClose callback.
                dGameAppAndroidView.Instance.PauseMusic();

                mttFullVideoAd.showFullScreenVideoAd(m_activity);

                // The cached ad is dropped once shown so it cannot be shown twice; the request
                // below loads its replacement.
                mttFullVideoAd = null;
            } else {

                // With no ad ready, the game gets at once the same event the full-screen close
                // callback sends, though no ad was shown.
                dGameAppAndroidLib.sendEvent(13, 0, 0, 0, null, null);
            }

            // Runs whether or not an ad was shown; the 10-second throttle may make it return
            // without a request.
            requestFullscreenVideo();

        } else if (nFlag == 1) {

            if (m_bShowing) return;

            if (mttRewardVideoAd != null) {

                m_bShowing = true;

                dGameAppAndroidView.Instance.PauseMusic();

                mttRewardVideoAd.showRewardVideoAd(m_activity);

                mttRewardVideoAd = null;
            } else {

                // With no ad ready, this sends the same event onRewardVerify sends, at once.
                dGameAppAndroidLib.sendEvent(13, 1, 0, 0, null, null);
            }

            requestRewardedVideo();
        } else if (nFlag == 2) {

            // This does not set m_bShowing or request a new ad; the next interstitial is loaded
            // when this one is dismissed or when isInterstitialAvailable(2) finds none ready.
            if (m_bInterstitialReady && mttInteractionAd != null)
                mttInteractionAd.showInteractionExpressAd(m_activity);

        } else if (nFlag == 3) {	//splash
            ShowSplash();
        }
    }

    @Override
    public int isLastVideoCloseTime() {

        // Returns 1 within 5 seconds of the last video close; for a close at 100000 ms, now =
        // 103000 gives 1 and now = 105000 gives 0 because the test is strict.
        long now = System.currentTimeMillis();

        if (m_lastCloseVideoTime != 0 && now < m_lastCloseVideoTime + 5 * 1000)
            return 1;
        else
            return 0;

    }

    /**
     * Loads a splash and, on success, fills the shared full-screen layout with it; skipped within
     * 5 seconds of a video close or when TT_SPLASH_ID is empty.
     */
    public void ShowSplash() {
        long now = System.currentTimeMillis();

        if (m_lastCloseVideoTime != 0 && now < m_lastCloseVideoTime + 5 * 1000)
            return;

        if (myConfig.TT_SPLASH_ID.length() == 0)
            return;

        // The layout is attached once, matching the parent, and stays attached; later splashes
        // only swap its child views.
        if (m_splashLayout == null) {
            m_splashLayout = new RelativeLayout(m_activity);

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            m_activity.addContentView(m_splashLayout, params);
        }

        Log.i(TAG, "ShowSplash " + myConfig.TT_SPLASH_ID);

        //创建splashNative
        mTTSplashAdNative = TTAdSdk.getAdManager().createAdNative(m_activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(myConfig.TT_SPLASH_ID)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The last argument is the load timeout in milliseconds; when it expires onTimeout runs
        // instead of onSplashAdLoad.
        mTTSplashAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(TAG, "Splash onError " + s);

                // Error and timeout share m_nSplashRetryCount, so together they allow one retry in
                // total, not one each.
                if (m_nSplashRetryCount > 1) {
                    m_nSplashRetryCount--;

                    ShowSplash();
                }
            }

            @Override
            public void onTimeout() {
                Log.i(TAG, "Splash onTimeout");

                if (m_nSplashRetryCount > 1) {
                    m_nSplashRetryCount--;

                    ShowSplash();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {

                if (ttSplashAd == null) {
                    return;
                }

                Log.i(TAG, "Splash onSplashAdLoad");

                View view = ttSplashAd.getSplashView();

                // The listener is attached before the view is added so skip and time-over always
                // empty the layout and clear m_bSplashShowing.
                if (view != null && m_splashLayout != null) {
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            dGameAppAndroidLib.sendEvent(13, 3, 0, 0, null, "click");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.i(TAG, "Splash onAdShow");
                            dGameAppAndroidLib.sendEvent(13, 3, 0, 0, null, null);
                        }

                        @Override
                        public void onAdSkip() {
                            // Clearing m_bSplashShowing lets the native view show again, but only
                            // on the next ShowNative call.
                            m_splashLayout.removeAllViews();
                            m_bSplashShowing = false;

                            Log.i(TAG, "Splash onAdSkip");
                        }

                        @Override
                        public void onAdTimeOver() {
                            m_splashLayout.removeAllViews();
                            m_bSplashShowing = false;

                            Log.i(TAG, "Splash onAdTimeOver");
                        }
                    });

                    // Any earlier splash view is removed first so the layout holds a single
                    // splash.
                    m_splashLayout.removeAllViews();
                    m_splashLayout.addView(view);

                    m_bSplashShowing = true;
                }
            }
        }, 5000);
    }

    // 检查是否有广告可用
    @Override
    public boolean isInterstitialAvailable(int nFlag) {
        // Polling doubles as a request: when the asked-for ad is not cached, the matching request
        // is started, throttled to once per 10 seconds; splash always reports true and unknown
        // flags false.
        if (nFlag == 0) {
            if (mttFullVideoAd != null)
                return true;

            requestFullscreenVideo();
        } else if (nFlag == 1) {
            if (mttRewardVideoAd != null)
                return true;

            requestRewardedVideo();
        } else if (nFlag == 2) {

            if (m_bInterstitialReady && mttInteractionAd != null)
                return true;

            requestInterstitial();
        } else if (nFlag == 3) {

            return true;
        }
        return false;
    }

    @Override
    public boolean isInterstitialShowing(int nFlag) { return m_bShowing; }

    /**
     * Loads a rewarded video into mttRewardVideoAd; after a request at 50000 ms a call at 55000 ms
     * returns because 55000 is below 60000, while a successful load clears the throttle so a call
     * right after showing can request at once.
     */
    protected void requestRewardedVideo() {

        if (myConfig.TT_REWARDED_ID.length() == 0)
            return;

        long now = System.currentTimeMillis();
        if (m_nRequestRewardedTime > 0 && now < m_nRequestRewardedTime + 10 * 1000)
            return;

        m_nRequestRewardedTime = now;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(myConfig.TT_REWARDED_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("gold") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("user123")
                .setOrientation(m_activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                        2 : 1)//期望视频的播放方向：2横屏，1竖屏
                .setMediaExtra("media_extra")
                .build();

        m_bFirstRequestRV = false;

        Log.i(TAG, "requestingRewardedVideo " + myConfig.TT_REWARDED_ID);

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "requestRewardedVideo error " + message);

                // The first error schedules one retry after 1 second; every later error falls back
                // to myPlayableUnity.InitUnityAds.
                if (m_nRVRetryCount > 1) {
                    m_nRVRetryCount--;

                    // The no-argument Handler is bound to the thread running onError, so the retry
                    // runs there and not on the Timer's background thread.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message message) {
                            // The throttle is cleared so the retry is not rejected by the
                            // 10-second window set by the failed request.
                            m_nRequestRewardedTime = 0;
                            requestRewardedVideo();
                            super.handleMessage(message);
                        }
                    };
                    Timer timer = new Timer();
                    TimerTask tk = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendMessage(new Message());
                            // The Timer cancels itself after its single run so its thread does not
                            // linger.
                            timer.cancel();
                        }
                    };
                    timer.schedule(tk, 1000);

                } else myPlayableUnity.InitUnityAds();
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoCached(final TTRewardVideoAd ad) {
                Log.i(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                Log.i(TAG, "rewardVideoAd loaded");

                // Cached until ShowAdInterstitial(1) consumes it; the throttle is cleared so the
                // next request after showing is not delayed.
                mttRewardVideoAd = ad;
                m_nRequestRewardedTime = 0;

                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(TAG, "rewardVideoAd bar click");
                        dGameAppAndroidLib.sendEvent(13, 1, 0, 0, null, "click");
                    }

                    @Override
                    public void onAdClose() {
                        // Clearing m_bShowing, resuming the music paused in ShowAdInterstitial and
                        // stamping the close time must all happen here, or later shows stay
                        // blocked and splashes are not suppressed.
                        m_bShowing = false;
                        dGameAppAndroidView.Instance.ResumeMusic();
                        m_lastCloseVideoTime = System.currentTimeMillis();
                        Log.i(TAG, "rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.i(TAG, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.i(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // The reward event is sent on every verify callback, whatever the value of
                        // rewardVerify.
                        dGameAppAndroidLib.sendEvent(13, 1, 0, 0, null, null);

                        UploadATAdInfo(myConfig.TT_REWARDED_ID, "RewardedVideo");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i(TAG, "rewardVideoAd skipped");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                                                         @Override
                                                         public void onIdle() {

                                                         }

                                                         @Override
                                                         public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                                                                      String appName) {

                                                         }

                                                         @Override
                                                         public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                                                      String appName) {

                                                         }

                                                         @Override
                                                         public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                                                      String appName) {

                                                         }

                                                         @Override
                                                         public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                                         }

                                                         @Override
                                                         public void onInstalled(String fileName, String appName) {

                                                         }
                                                     }
                );
            }
        });
    }

    /**
     * Loads an interstitial express ad into mttInteractionAd, throttled to once per 10 seconds; an
     * empty TT_INTERSTITIAL_ID turns it off.
     */
    protected void requestInterstitial() {

        if (myConfig.TT_INTERSTITIAL_ID.length() == 0)
            return;

        long now = System.currentTimeMillis();
        if (m_nRequestInterstitialTime > 0 && now < m_nRequestInterstitialTime + 10 * 1000)
            return;

        m_nRequestInterstitialTime = now;

        // The previous interaction ad is destroyed before a new one is requested, and is no
        // longer ready.
        if (mttInteractionAd != null) {
            mttInteractionAd.destroy();
            m_bInterstitialReady = false;

            mttInteractionAd = null;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(myConfig.TT_INTERSTITIAL_ID)
                .setImageAcceptedSize(600, 400)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(600, 400) //期望模板广告view的size,单位dp
                .setAdCount(1)
                .setUserID("user123")
                .setOrientation(m_activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                        2 : 1)  //设置横竖屏：2横屏，1竖屏
                .setMediaExtra("media_extra")
                .build();

        Log.i(TAG, "requestInterstitial " + myConfig.TT_INTERSTITIAL_ID);

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "requestInterstitial error code: " + code + "  message: " + message);
            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                Log.i(TAG, "InteractionExpressAd onNativeExpressAdLoad");

                // Only the first returned ad is used.
                TTNativeExpressAd ad = ads.get(0);

                // Stored before rendering, but it counts as available only after onRenderSuccess
                // sets m_bInterstitialReady.
                mttInteractionAd = ad;

                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdDismiss() {
                        Log.i(TAG, "InteractionExpressAd广告关闭");
                        dGameAppAndroidLib.sendEvent(13, 2, 0, 0, null, null);
                        // Loads the next interaction ad as soon as this one is dismissed. The
                        // throttle time is cleared here, not on load, so a poll while the loaded ad
                        // still renders doesn't destroy it.
                        m_nRequestInterstitialTime = 0;
                        requestInterstitial();
                    }

                    @Override
                    public void onAdClicked(android.view.View view, int type) {
                        Log.i(TAG, "InteractionExpressAd广告被点击");
                        dGameAppAndroidLib.sendEvent(13, 2, 0, 0, null, "click");
                    }

                    @Override
                    public void onAdShow(android.view.View view, int type) {
                        Log.i(TAG, "InteractionExpressAd广告展示");
                    }

                    @Override
                    public void onRenderFail(android.view.View view, String msg, int code) {
                        // A render failure leaves m_bInterstitialReady false, and the throttle
                        // stays set because it is cleared only on dismiss, so no new request goes
                        // out until a show or dismiss.
                        Log.i("InteractionExpressAd ", "render fail:" + (msg + " " + code));
                    }

                    @Override
                    public void onRenderSuccess(android.view.View view, float width, float height) {
                        Log.i(TAG, "InteractionExpressAd渲染成功");
                        m_bInterstitialReady = true;
                    }
                });

                ad.render();
            }
        });
    }

    /**
     * Loads a full-screen video into mttFullVideoAd, throttled to once per 10 seconds; an empty
     * TT_FULLSCREENVIDEO_ID turns it off.
     */
    protected void requestFullscreenVideo() {

        if (myConfig.TT_FULLSCREENVIDEO_ID.length() == 0)
            return;

        long now = System.currentTimeMillis();
        if (m_nRequestFullScreenTime > 0 && now < m_nRequestFullScreenTime + 10 * 1000)
            return;

        m_nRequestFullScreenTime = now;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(myConfig.TT_FULLSCREENVIDEO_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(m_activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                        2 : 1)
                .build();

        Log.i(TAG, "requestFullscreenVideo " + myConfig.TT_FULLSCREENVIDEO_ID);

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "requestFullscreenVideo error " + msg);
                // There is no retry for this kind; an error goes straight to
                // myPlayableUnity.InitUnityAds, and the throttle stays set, so the next request
                // waits out the 10 seconds.
                myPlayableUnity.InitUnityAds();
            }

            @Override
            public void onFullScreenVideoCached(final TTFullScreenVideoAd ad) {
                Log.i(TAG, "FullVideoAd video cached");
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.i(TAG, "FullVideoAd video cached");
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                Log.i(TAG, "FullVideoAd loaded");

                mttFullVideoAd = ad;
                // Clearing the throttle on load lets the next request go out as soon as this ad is
                // shown.
                m_nRequestFullScreenTime = 0;

                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(TAG, "FullVideoAd bar click");
                        dGameAppAndroidLib.sendEvent(13, 0, 0, 0, null, "click");
                    }

                    @Override
                    public void onAdClose() {
                        // Same close steps as the rewarded video, plus the close event, which
                        // matches the event ShowAdInterstitial sends when no full-screen ad is
                        // ready.
                        m_bShowing = false;
                        dGameAppAndroidView.Instance.ResumeMusic();
                        Log.i(TAG, "FullVideoAd close");
                        m_lastCloseVideoTime = System.currentTimeMillis();
                        dGameAppAndroidLib.sendEvent(13, 0, 0, 0, null, null);

                        UploadATAdInfo(myConfig.TT_FULLSCREENVIDEO_ID, "Interstitial");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i(TAG, "FullVideoAd skipped");
                    }
                });
            }
        });
    }

    /**
     * Loads a banner into a full-screen container and binds its render callbacks; an empty
     * TT_BANNER_ID turns it off.
     */
    protected void requestBanner() {

        if (myConfig.TT_BANNER_ID.length() == 0)
            return;

        // The previous banner ad is destroyed before loading another, so only one is held.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }

        //check if we need to create this view
        if (mExpressContainer == null) {
            mExpressContainer = new RelativeLayout(m_activity);

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);

            m_activity.addContentView(mExpressContainer, params);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(myConfig.TT_BANNER_ID)
                .setSupportDeepLink(true)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(600, 0)
                .setImageAcceptedSize(600, 150)
                .setAdCount(1)
                .build();

        Log.i(TAG, "requestBanner " + myConfig.TT_BANNER_ID);

        // Clearing here removes the old banner view right away, so nothing shows until the new ad
        // renders.
        mExpressContainer.removeAllViews();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "banner load error : " + code + ", " + message);

                // After a failure nothing is requested automatically; the flag re-armed 10 seconds
                // later only lets the next ShowBanner(true) request again.
                mExpressContainer.removeAllViews();

                // 10秒后允许重新请求banner
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        m_bBannerNeedRetryRequest = true;

                        super.handleMessage(message);
                    }
                };
                Timer timer = new Timer();
                TimerTask tk = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendMessage(new Message());
                        timer.cancel();
                    }
                };
                timer.schedule(tk, 10 * 1000);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                mExpressContainer.removeAllViews();

                mTTAd = ads.get(0);
                // The loaded banner rotates its creative every 30 seconds.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // The listener is bound before render so the render success and failure callbacks
                // are caught.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });

    }

    /**
     * 将dp转化为px
     */
    public static int dpi2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel; at density
        // 2.75, 33 dp gives 90.75 + 0.5 = 91.25, so 91 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dpValue * metrics.density + 0.5f);
    }

    /**
     * The inverse rounding; at density 2.75, 1000 px gives 363.6 + 0.5, so 364 dp.
     */
    public static int px2dpi(Context context, float pxValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (pxValue / metrics.density + 0.5f);
    }

    /**
     * Handles render results for the banner held in mTTAd: a failure re-arms requests after 10
     * seconds, and a success puts the view into the container.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "banner广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "banner广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

                Log.i(TAG, "banner onRenderFail " + msg + " code:" + code);
                // As with a load error, this only re-arms the flag after 10 seconds; the next
                // ShowBanner(true) sends the new request.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        m_bBannerNeedRetryRequest = true;

                        super.handleMessage(message);
                    }
                };
                Timer timer = new Timer();
                TimerTask tk = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendMessage(new Message());
                        timer.cancel();
                    }
                };
                timer.schedule(tk, 10 * 1000);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i(TAG, "banner渲染成功");
                // 返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The banner view sits at the bottom of the full-screen container, full width and
                // at its own height.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins(0, 0, 0, 0);
                mExpressContainer.addView(view, layoutParams);
                // Applies the latest wanted visibility, since ShowBanner may have been called
                // while the banner was loading.
                mExpressContainer.setVisibility(m_bShowBannerAd ? View.VISIBLE : View.GONE);
            }
        });
    }

    protected static void UploadATAdInfo(String adId, String type) {
    }

    protected void requestNative() {
    }
}
