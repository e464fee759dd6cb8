package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the TT ad SDK (not rebuilt): each load answers its listener at once with one ad for
 * the slot. Loads fail with onError only after a test's own call to failNextLoads.
 */
public class TTAdNative {
    /**
     * Shared by every instance and absent from the real SDK: failNextLoads(2) fails the next two
     * loads of any kind, then loads succeed.
     */
    private static int s_nFailLoads = 0;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Makes the next count loads answer onError. */
    public static void failNextLoads(int count) {
        s_nFailLoads = count;
    }

    private static boolean fails() {
        if (s_nFailLoads == 0) return false;
        s_nFailLoads--;
        return true;
    }

    private List<TTNativeExpressAd> expressAd(AdSlot slot) {
        return Collections.singletonList(new TTNativeExpressAd(context, slot));
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        if (fails()) listener.onError(-1, "no ad");
        else listener.onNativeExpressAdLoad(expressAd(slot));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressDrawFeedAd(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressDrawFeedAd(slot, listener);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (fails()) listener.onError(-1, "no ad");
        else listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (fails()) listener.onError(-1, "no ad");
        else listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
    }

    /**
     * The timeout is ignored and onTimeout is never called; no load here calls the video-cached
     * callbacks either, which the real SDK fires after download.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (fails()) listener.onError(-1, "no ad");
        else listener.onSplashAdLoad(new TTSplashAd(context));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
