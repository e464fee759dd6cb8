package hykb.fcm.sdk.internal.core.listener;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmModeActivity;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): the mode screen's close button.
 */
public class ModeCloseButtonClickListener implements View.OnClickListener {
    private final HykbFcmModeActivity activity;

    public ModeCloseButtonClickListener(HykbFcmModeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        HykbFcmModeActivity.accessFinishAndClearNew(activity);
    }
}
