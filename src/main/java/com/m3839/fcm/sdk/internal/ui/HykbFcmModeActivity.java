/*
 * Shows the youth-mode screen in one of three states chosen from intent extras: mode open, mode
 * open during the night period, or mode off. onCreate requests the saved orientation before the
 * base onCreate and picks the landscape or portrait layout. It then fills the title, content and
 * two buttons for the state and attaches the three click listeners, each given this activity.
 * finishAndClearNew closes the screen and, for a new screen, tells FcmManager once.
 */
package com.m3839.fcm.sdk.internal.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hykb.common.util.view.ViewUtils;
import hykb.fcm.sdk.internal.core.manager.FcmManager;
import hykb.fcm.sdk.internal.core.manager.FcmPreferences;
import hykb.fcm.sdk.internal.core.util.DensityUtils;
import hykb.fcm.sdk.internal.core.listener.ModeCloseButtonClickListener;
import hykb.fcm.sdk.internal.core.listener.ModeOpenFcmClickListener;
import hykb.fcm.sdk.internal.core.listener.ModeCloseFcmClickListener;

public class HykbFcmModeActivity extends HykbBaseActivity {

    public ImageView btnClose;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvOpenFcm;
    public TextView tvCloseFcm;

    /**
     * Read from the key_fcm_is_open extra; together with nightMode it decides which of the three
     * states is shown.
     */
    public boolean fcmOpen;
    /**
     * From key_is_night_mode; when true, the close button is hidden and Back is held back in
     * onKeyDown.
     */
    public boolean nightMode;
    /**
     * From key_fcm_new; finishAndClearNew resets it after notifying FcmManager, so the
     * notification happens at most once per activity.
     */
    public boolean fcmNew;
    public boolean closeAllPre;
    /**
     * Saved orientation, with -1 passed as the default; 0 selects the landscape layout and the
     * landscape margins.
     */
    public int orientation;

    /**
     * Static accessors let other classes call finishAndClearNew and read fcmOpen and nightMode.
     */
    public static void accessFinishAndClearNew(HykbFcmModeActivity activity) {
        activity.finishAndClearNew();
    }

    public static boolean accessIsFcmOpen(HykbFcmModeActivity activity) {
        return activity.fcmOpen;
    }

    public static boolean accessIsNightMode(HykbFcmModeActivity activity) {
        return activity.nightMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        orientation = FcmPreferences.Holder.INSTANCE.getOrientation(this, -1);

        // Requested before super.onCreate so the window starts in the saved orientation. The
        // default -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, and 0 is
        // SCREEN_ORIENTATION_LANDSCAPE, which matches the landscape layout.
        setRequestedOrientation(orientation);

        super.onCreate(savedInstanceState);

        if (orientation == 0) {
            setContentView(getResources().getIdentifier("hykb_activity_fcm_mode_land", "layout", getPackageName()));
        } else {
            setContentView(getResources().getIdentifier("hykb_activity_fcm_mode", "layout", getPackageName()));
        }

        fcmOpen = this.getIntent().getBooleanExtra("key_fcm_is_open", false);
        nightMode = this.getIntent().getBooleanExtra("key_is_night_mode", false);
        fcmNew = this.getIntent().getBooleanExtra("key_fcm_new", false);
        closeAllPre = this.getIntent().getBooleanExtra("key_fcm_close_all_pre", false);

        btnClose = (ImageView) ViewUtils.findViewByName(this, getResources(), "btn_close", "id");

        tvTitle = (TextView) ViewUtils.findViewByName(this, getResources(), "tv_title", "id");
        tvContent = (TextView) ViewUtils.findViewByName(this, getResources(), "tv_content", "id");
        tvOpenFcm = (TextView) ViewUtils.findViewByName(this, getResources(), "tv_open_fcm", "id");
        tvCloseFcm = (TextView) ViewUtils.findViewByName(this, getResources(), "tv_close_fcm", "id");

        // Open outside the night period: the buttons offer a password change and closing the mode.
        if (fcmOpen && !nightMode) {
            tvTitle.setText("青少年模式开启");
            applyLandscapeMargins();
            tvContent.setText("开启青少年模式后，将自动开启时间锁，时间锁为周五、周六、周日及法定节假日20:00-21:00可以进入游戏，其余时间无法进入游戏。");
            tvOpenFcm.setText("修改密码");
            tvCloseFcm.setText("关闭青少年模式");
            tvCloseFcm.setVisibility(View.VISIBLE);
        } else if (fcmOpen) {
            applyLandscapeMargins();
            tvTitle.setText("夜间模式提醒");
            // %1$s takes the night start hour and %2$s the end hour, in that order.
            tvContent.setText(String.format("为呵护青少年健康成长，在青少年模式下，晚上%1$s时至次日早上%2$s时，无法进入游戏。",
                    FcmManager.Holder.INSTANCE.getNightStartHour(), FcmManager.Holder.INSTANCE.getNightEndHour()));
            tvOpenFcm.setText("退出游戏");
            tvCloseFcm.setText("关闭青少年模式");
            tvCloseFcm.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("青少年模式");
            tvContent.setText("为呵护未成年人健康成长，游戏内特别推出青少年模式，该模式下可限制游戏时长等，请监护人主动选择，并设置监护密码。\n\n开启青少年模式后，将自动开启时间锁，时间锁为周五、周六、周日及法定节假日20:00-21:00可以进入游戏，其余时间无法进入游戏。\n\n开启青少年模式，需先设置独立密码，如忘记密码可通过申诉重置密码。");
            // In landscape the open button gets a fixed 224 by 40 dp size, centered, and weight 0,
            // so it takes no extra row space.
            if (orientation == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 224.0f), DensityUtils.dp2px(this, 40.0f));
                params.gravity = Gravity.CENTER;
                params.weight = 0.0f;
                tvOpenFcm.setLayoutParams(params);
            }
            tvOpenFcm.setText("开启青少年模式");
            tvCloseFcm.setVisibility(View.GONE);
        }

        if (nightMode) {
            btnClose.setVisibility(View.GONE);
        } else {
            btnClose.setVisibility(View.VISIBLE);
        }

        btnClose.setOnClickListener(new ModeCloseButtonClickListener(this));
        tvOpenFcm.setOnClickListener(new ModeOpenFcmClickListener(this));
        tvCloseFcm.setOnClickListener(new ModeCloseFcmClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back in night mode is held back. Returning false without calling super skips the
        // default handling that leads to onBackPressed.
        boolean ignoredBack = nightMode && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        return ignoredBack ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back closes through finishAndClearNew rather than a plain finish, so FcmManager is still
        // told when the screen was new.
        finishAndClearNew();
    }

    public final void finishAndClearNew() {
        // finish only schedules the close, so the FcmManager call below still runs.
        finish();
        if (fcmNew) {
            FcmManager.Holder.INSTANCE.onModeActivityClosed();
            fcmNew = false;
        }
    }

    // Landscape layout only: widen the content text margins
    public void applyLandscapeMargins() {
        // In portrait the margins from the layout file are kept.
        if (orientation == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(this, 80.0f), DensityUtils.dp2px(this, 36.0f), DensityUtils.dp2px(this, 80.0f), 0);
            tvContent.setLayoutParams(layoutParams);
        }
    }
}
