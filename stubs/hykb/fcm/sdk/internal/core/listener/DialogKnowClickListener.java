package hykb.fcm.sdk.internal.core.listener;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmDialogActivity;

import hykb.fcm.sdk.internal.core.manager.FcmManager;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): "I know" closes the notice and lets the
 * player into the game.
 */
public class DialogKnowClickListener implements View.OnClickListener {
    private final HykbFcmDialogActivity activity;

    public DialogKnowClickListener(HykbFcmDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        FcmManager.Holder.INSTANCE.answer(100, "enter game");
    }
}
