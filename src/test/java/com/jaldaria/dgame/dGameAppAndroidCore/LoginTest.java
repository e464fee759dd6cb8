/*
 * Checks each login and anti-addiction path, chosen by which myConfig id is set before launch. The
 * engine event PrivacyAgree 1 is the sign that the player may start, so most tests check when it
 * is sent and when it is not. The KB notice and mode screens are started by the activity and built
 * here from the intent it fired. The SDK managers' callbacks and fields are reached directly.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmDialogActivity;
import com.m3839.fcm.sdk.internal.ui.HykbFcmModeActivity;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import hykb.fcm.config.global.FcmConfig;
import hykb.fcm.sdk.internal.core.manager.FcmManager;
import hykb.fcm.sdk.internal.core.manager.FcmPreferences;

public class LoginTest extends GameShell {
    private static final String AGREE = "sendEvent 7 0 0.0 0.0 PrivacyAgree 1";

    /**
     * Checks that the activity's next start targets the given screen, and builds that screen from
     * the same intent so its extras are seen.
     */
    private <T extends android.app.Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void kbNoticeLetsThePlayerInOnceTheyKnow() throws Exception {
        myConfig.KB_App_id = "kb1";
        launchAgreed();
        // With a KB id the player is held at the notice until they confirm.
        assertFalse(engineGot(AGREE));
        HykbFcmDialogActivity notice = next(HykbFcmDialogActivity.class);
        assertEquals("我知道了", notice.tvKnow.getText().toString());
        assertFalse(notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        notice.tvKnow.performClick();
        assertTrue(notice.isFinishing());
        assertTrue(engineGot(AGREE));
    }

    @Test
    public void kbYouthModeTurnedOnOpensTheModeScreenOnTheNextLaunch() throws Exception {
        myConfig.KB_App_id = "kb1";
        launchAgreed();
        // The notice's youth mode link leads to the mode screen, where the close option stays
        // hidden while the mode is off.
        next(HykbFcmDialogActivity.class).tvFcm.performClick();
        HykbFcmModeActivity mode = next(HykbFcmModeActivity.class);
        assertEquals("青少年模式", mode.tvTitle.getText().toString());
        assertEquals(View.GONE, mode.tvCloseFcm.getVisibility());
        // Turning the mode on finishes the screen and lets the player in.
        mode.tvOpenFcm.performClick();
        assertTrue(mode.isFinishing());
        assertTrue(engineGot(AGREE));

        dGameAppAndroidLib.received.clear();
        // The mode was stored as on, so the next launch opens the mode screen directly.
        launchAgreed();
        mode = next(HykbFcmModeActivity.class);
        assertTrue(mode.fcmOpen);
        // Whether night mode shows depends on the clock, so it is compared with the manager's own
        // check.
        assertEquals(FcmManager.Holder.INSTANCE.isNightTime(), mode.nightMode);
        mode.tvCloseFcm.performClick();
        // Closing the mode stores it as off and lets the player in.
        assertFalse(FcmPreferences.Holder.INSTANCE.isFcmOpen(mode));
        assertTrue(engineGot(AGREE));
    }

    private HykbFcmModeActivity modeScreen(boolean open, boolean night) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HykbFcmModeActivity.class)
                .putExtra("key_fcm_is_open", open).putExtra("key_is_night_mode", night).putExtra("key_fcm_new", true);
        return Robolectric.buildActivity(HykbFcmModeActivity.class, intent).setup().get();
    }

    @Test
    public void modeScreenShowsEachStateAndTellsTheManagerOnceOnClose() throws Exception {
        myConfig.KB_App_id = "kb1";
        launchAgreed();
        // Mode on at night: there is no close button and back neither is handled nor finishes.
        // Confirming ends the whole game without letting the player in.
        HykbFcmModeActivity night = modeScreen(true, true);
        assertEquals("夜间模式提醒", night.tvTitle.getText().toString());
        assertTrue(night.tvContent.getText().toString().contains("晚上22时至次日早上8时"));
        assertEquals(View.GONE, night.btnClose.getVisibility());
        assertFalse(night.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(night.isFinishing());
        night.tvOpenFcm.performClick();
        assertTrue(night.isFinishing());
        assertTrue(activity.isFinishing());
        assertFalse(engineGot(AGREE));

        HykbFcmModeActivity day = modeScreen(true, false);
        assertEquals("青少年模式开启", day.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, day.btnClose.getVisibility());
        day.btnClose.performClick();
        // Closing and then finishing again still lets the player in only once.
        day.finishAndClearNew();
        assertTrue(day.isFinishing());
        assertEquals(1, dGameAppAndroidLib.received.stream().filter(AGREE::equals).count());
    }

    @Test
    public void kbScreensTakeTheLandscapeLayouts() throws Exception {
        launchAgreed();
        // Orientation 0 selects the landscape layouts for both screens.
        FcmConfig.orientation = 0;
        FcmPreferences.Holder.INSTANCE.setOrientation(activity, 0);
        HykbFcmDialogActivity notice = Robolectric.buildActivity(HykbFcmDialogActivity.class).setup().get();
        float density = notice.getResources().getDisplayMetrics().density;
        assertEquals((int) (400 * density), ((View) notice.tvContent.getParent()).getLayoutParams().width);
        HykbFcmModeActivity mode = modeScreen(false, false);
        assertEquals(0, mode.getRequestedOrientation());
        // Sizes are dp scaled by density, and the mode screen's sizes are rounded by adding 0.5.
        // At density 1.5, 400 dp gives 600, 224 dp gives (int) 336.5 = 336, and 80 dp gives 120.
        assertEquals((int) (224 * density + 0.5f), mode.tvOpenFcm.getLayoutParams().width);
        assertEquals((int) (80 * density + 0.5f), ((android.widget.LinearLayout.LayoutParams) modeScreen(true, false)
                .tvContent.getLayoutParams()).leftMargin);
    }

    @Test
    public void kbOtherCodesShowTheirMessage() throws Exception {
        myConfig.KB_App_id = "kb1";
        launchAgreed();
        // Code 1001 only shows its message; code 2003 also ends the game.
        FcmManager.Holder.INSTANCE.answer(1001, "network error");
        assertEquals("network error", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        FcmManager.Holder.INSTANCE.answer(2003, "real name needed");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapPassesThePlayerInAndRestartsWithAFreshIdOnlyAfter1030Or1050() throws Exception {
        myConfig.Tap_App_ID = "tap1";
        launchAgreed();
        // Entering the game sends an age range of 18 and then PrivacyAgree.
        assertTrue(AntiAddictionUIKit.inGame);
        assertEquals(Arrays.asList("sendEvent 7 0 0.0 0.0 UserAgeRange 18", AGREE),
                dGameAppAndroidLib.received.subList(1, 3));
        String firstId = AntiAddictionUIKit.userId;
        // The id handed to the anti-addiction kit is the one the activity stores.
        assertEquals(firstId, activity.ReadAntiUseId());

        AntiAddictionUIKit.callback.onCallback(1000, null);
        AntiAddictionUIKit.callback.onCallback(1030, null);
        AntiAddictionUIKit.callback.onCallback(2000, null);
        AntiAddictionUIKit.callback.onCallback(1000, null);
        // The id survives 1000, 1030, 2000 and 1000 in that order.
        assertEquals(firstId, AntiAddictionUIKit.userId);

        AntiAddictionUIKit.callback.onCallback(1050, null);
        AntiAddictionUIKit.callback.onCallback(1000, null);
        // After 1050, the following 1000 brings a new id, which is stored as well.
        assertNotEquals(firstId, AntiAddictionUIKit.userId);
        assertEquals(AntiAddictionUIKit.userId, activity.ReadAntiUseId());
    }

    @Test
    public void antiAddictionIdIsMadeOnceAndRemadeAfterClearing() throws Exception {
        launchAgreed();
        String id = activity.ReadAntiUseId();
        // A fresh id ends in an underscore and 2 to 10 digits and is kept until cleared; a written
        // id replaces it.
        assertTrue(id, id.matches(".*_\\d{2,10}"));
        assertEquals(id, activity.ReadAntiUseId());
        activity.ClearAntiUseId();
        String fresh = activity.ReadAntiUseId();
        assertNotEquals(id, fresh);
        activity.WriteAntiUseId("player-1");
        assertEquals("player-1", activity.ReadAntiUseId());
    }

    @Test
    public void ysdkGuestLoginStartsTheGameAndAsksForRealNameOn3103() throws Exception {
        myConfig.YSDK_App_id = "ys1";
        launchAgreed();
        // A YSDK launch starts the anti-addiction game and lets the player in.
        assertTrue(YSDKApi.antiAddictGameStarted);
        assertTrue(engineGot(AGREE));

        dGameAppAndroidLib.received.clear();
        UserLoginRet ret = new UserLoginRet();
        ret.loginType = 2;
        YSDKApi.listener.OnLoginNotify(ret);
        ret.flag = 3103;
        YSDKApi.listener.OnLoginNotify(ret);
        // Neither login notify sends PrivacyAgree again, and flag 3103 shows the real-name
        // message.
        assertFalse(engineGot(AGREE));
        assertEquals("您的账号没有进行实名认证，请完成实名认证后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadInfoSendsTheNamedEventWithTheRestAsAttributes() throws Exception {
        launchAgreed();
        command("UploadInfo", "eventName=win,level=3");
        // Without an analytics key nothing is recorded.
        assertTrue(MobclickAgent.events.isEmpty());

        myConfig.UMENG_APP_ID = "um1";
        launchAgreed();
        assertEquals("um1", UMConfigure.appKey);
        command("UploadInfo", "eventName=win,level=3,mode=a=b,solo");
        command("UploadInfo", "level=3");
        // The eventName pair names the event and the other pairs become attributes. mode=a=b keeps
        // a, solo without '=' gets an empty value, and a message lacking eventName is dropped.
        assertEquals(Arrays.asList("win {level=3, mode=a, solo=}"), MobclickAgent.events);
    }
}
