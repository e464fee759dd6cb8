/*
 * Shows a full-screen notice about a youth mode with two buttons, one to enter that mode and one
 * to dismiss it; each button's listener receives this activity. On Android 8.0 only,
 * isWindowTranslucent checks the window theme through reflection before the base onCreate runs.
 * When the window is translucent, the fixed orientation in the activity info is cleared, and
 * setRequestedOrientation drops orientation requests in the same case. The layout is chosen by
 * FcmConfig.orientation and looked up by resource name.
 */
package com.m3839.fcm.sdk.internal.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import hykb.common.util.view.ViewUtils;
import hykb.fcm.config.global.FcmConfig;
import hykb.fcm.sdk.internal.core.listener.DialogEnterFcmClickListener;
import hykb.fcm.sdk.internal.core.listener.DialogKnowClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HykbFcmDialogActivity extends HykbBaseActivity {

    public TextView tvContent;
    public TextView tvFcm;
    public TextView tvKnow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.0 crashes when a translucent activity has a fixed orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isWindowTranslucent()) {
                try {
                    // mActivityInfo is a hidden Activity field; clearing its orientation before
                    // super.onCreate keeps that call from seeing a fixed orientation.
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    field.setAccessible(true);
                    ActivityInfo activityInfo = (ActivityInfo) field.get(this);
                    activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onCreate(savedInstanceState);

        // Value 0 selects the landscape layout; any other value selects the portrait one.
        if (FcmConfig.orientation == 0) {
            // Layouts and views are found by resource name at run time, not through generated R
            // constants.
            setContentView(getResources().getIdentifier("hykb_activity_fcm_dialog_land", "layout", getPackageName()));
        } else {
            setContentView(getResources().getIdentifier("hykb_activity_fcm_dialog", "layout", getPackageName()));
        }

        tvContent = (TextView) ViewUtils.findViewByName(this, getResources(), "tv_content", "id");
        tvFcm = (TextView) ViewUtils.findViewByName(this, getResources(), "tv_fcm", "id");
        tvKnow = (TextView) ViewUtils.findViewByName(this, getResources(), "tv_know", "id");

        // Text set here replaces whatever the layout defines for these views.
        tvContent.setText("为呵护未成年人健康成长，游戏内特别推出青少年模式，该模式下仅周五、周六、周日及法定节假日20:00-21:00可以进入游戏，请监护人主动选择，并设置监护密码。");
        tvFcm.setText("进入青少年模式（监护人选择）>");
        tvKnow.setText("我知道了");
        tvFcm.setOnClickListener(new DialogEnterFcmClickListener(this));
        tvKnow.setOnClickListener(new DialogKnowClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so the default Activity key handling,
        // Back included, does not run and the notice can be left only through its buttons.
        return false;
    }

    public final boolean isWindowTranslucent() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable ids and passes the resulting attributes to the
            // hidden static ActivityInfo.isTranslucentOrFloating.
            int[] ids = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(ids);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Matches the onCreate case: on Android 8.0 with a translucent window, the request is
        // dropped instead of fixing an orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isWindowTranslucent()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
