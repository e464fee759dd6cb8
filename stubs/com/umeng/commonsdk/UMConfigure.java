package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics (not rebuilt): keeps the app key and channel it was started with.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;

    /**
     * Ignores deviceType and pushSecret, unlike Umeng.
     */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + key + " " + channelName);
        appKey = key;
        channel = channelName;
    }
}
