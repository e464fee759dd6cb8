/*
 * Each call reopens the private "hykb_fcm" store; setters use apply, so disk writes happen
 * asynchronously, and youth mode reads false until set.
 */
package hykb.fcm.sdk.internal.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): the orientation and whether youth mode is
 * on, kept in SharedPreferences.
 */
public class FcmPreferences {
    public static class Holder {
        public static final FcmPreferences INSTANCE = new FcmPreferences();
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("hykb_fcm", Context.MODE_PRIVATE);
    }

    public int getOrientation(Context context, int defaultValue) {
        return preferences(context).getInt("orientation", defaultValue);
    }

    public void setOrientation(Context context, int orientation) {
        preferences(context).edit().putInt("orientation", orientation).apply();
    }

    public boolean isFcmOpen(Context context) {
        return preferences(context).getBoolean("fcm_open", false);
    }

    public void setFcmOpen(Context context, boolean open) {
        preferences(context).edit().putBoolean("fcm_open", open).apply();
    }
}
