package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Umeng analytics (not rebuilt): logs each event and keeps it, as its name and
 * attributes, in `events`, for a run to read.
 */
public class MobclickAgent {
    public enum PageMode { AUTO }

    public static final List<String> events = new ArrayList<String>();

    /**
     * Ignores the mode, which Umeng applies.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        Log.i("MobclickAgent", eventId + " " + attributes);
        events.add(eventId + " " + new TreeMap<String, Object>(attributes));
    }
}
