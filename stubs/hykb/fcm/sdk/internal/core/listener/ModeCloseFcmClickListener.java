package hykb.fcm.sdk.internal.core.listener;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmModeActivity;

import hykb.fcm.sdk.internal.core.manager.FcmPreferences;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): "close youth mode" turns it off and closes
 * the screen.
 */
public class ModeCloseFcmClickListener implements View.OnClickListener {
    private final HykbFcmModeActivity activity;

    public ModeCloseFcmClickListener(HykbFcmModeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        FcmPreferences.Holder.INSTANCE.setFcmOpen(activity, false);
        HykbFcmModeActivity.accessFinishAndClearNew(activity);
    }
}
