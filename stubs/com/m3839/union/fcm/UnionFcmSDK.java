package com.m3839.union.fcm;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.m3839.fcm.sdk.internal.ui.HykbFcmDialogActivity;
import com.m3839.fcm.sdk.internal.ui.HykbFcmModeActivity;

import hykb.fcm.config.global.FcmConfig;
import hykb.fcm.sdk.internal.core.manager.FcmManager;
import hykb.fcm.sdk.internal.core.manager.FcmPreferences;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): no account server; it opens the youth-mode
 * notice, or, once youth mode is on, the mode screen, and answers through the listener that the
 * screens' buttons lead to.
 */
public class UnionFcmSDK {
    public static void initSDK(Activity activity, UnionFcmParam param, UnionFcmListener listener) {
        Log.i("UnionFcmSDK", "initSDK " + param.gameId);
        FcmManager.Holder.INSTANCE.init(listener);
        // The screens read 0 as landscape and anything else as portrait.
        FcmConfig.orientation = param.orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
        FcmPreferences.Holder.INSTANCE.setOrientation(activity, FcmConfig.orientation);

        Intent intent;
        if (FcmPreferences.Holder.INSTANCE.isFcmOpen(activity)) {
            intent = new Intent(activity, HykbFcmModeActivity.class)
                    .putExtra("key_fcm_is_open", true)
                    .putExtra("key_fcm_new", true)
                    .putExtra("key_is_night_mode", FcmManager.Holder.INSTANCE.isNightTime());
        } else {
            intent = new Intent(activity, HykbFcmDialogActivity.class);
        }
        activity.startActivity(intent);
    }

    public static UnionFcmUser getUser() {
        return FcmManager.Holder.INSTANCE.getUser();
    }
}
