package hykb.fcm.sdk.internal.core.listener;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmModeActivity;

import hykb.fcm.sdk.internal.core.manager.FcmManager;
import hykb.fcm.sdk.internal.core.manager.FcmPreferences;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): the mode screen's main button. At night
 * it exits the game (2005); otherwise it turns youth mode on when it is off (a password change,
 * when it is on, is not in the stand-in) and closes the screen.
 */
public class ModeOpenFcmClickListener implements View.OnClickListener {
    private final HykbFcmModeActivity activity;

    public ModeOpenFcmClickListener(HykbFcmModeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (HykbFcmModeActivity.accessIsNightMode(activity)) {
            FcmManager.Holder.INSTANCE.answer(2005, "exit game");
            activity.finish();
            return;
        }
        if (!HykbFcmModeActivity.accessIsFcmOpen(activity))
            FcmPreferences.Holder.INSTANCE.setFcmOpen(activity, true);
        HykbFcmModeActivity.accessFinishAndClearNew(activity);
    }
}
