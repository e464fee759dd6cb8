package hykb.fcm.sdk.internal.core.listener;

import android.content.Intent;
import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmDialogActivity;
import com.m3839.fcm.sdk.internal.ui.HykbFcmModeActivity;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): "enter youth mode" on the notice opens the
 * mode screen, youth mode off, and closes the notice.
 */
public class DialogEnterFcmClickListener implements View.OnClickListener {
    private final HykbFcmDialogActivity activity;

    public DialogEnterFcmClickListener(HykbFcmDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HykbFcmModeActivity.class)
                .putExtra("key_fcm_is_open", false)
                .putExtra("key_fcm_new", true));
        activity.finish();
    }
}
