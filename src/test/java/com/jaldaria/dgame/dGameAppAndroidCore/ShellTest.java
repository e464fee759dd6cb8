/*
 * Covers the activity shell around the engine. It checks startup, the consent dialog, the messages
 * the engine posts, the input box, keys, mail, insets, network state and pause order. Each test
 * acts as the engine through GameShell. It then checks either the views and started intents or the
 * engine calls recorded in dGameAppAndroidLib.received.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.Arrays;

public class ShellTest extends GameShell {
    @Test
    public void startHandsTheEngineItsAssetsAndShowsTheGlViewUnderTheOverlay() {
        launch();
        // Before consent the engine gets only the asset manager, with the external storage path,
        // and then the package name.
        assertEquals(Arrays.asList(
                "nativeSetAssetManager true " + Environment.getExternalStorageDirectory().getAbsolutePath(),
                "nativeSetPackageName com.jaldaria.dgame.Casual1"), dGameAppAndroidLib.received);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The GL view sits first in the content view, under an overlay that holds the input box
        // and the debug text.
        assertSame(activity.mView, content.getChildAt(0));
        assertSame(dGameAppAndroidView.Instance, activity.mView);
        assertSame(content.getChildAt(1), activity.m_pEditText.getParent());
        assertSame(content.getChildAt(1), activity.m_pDebugText.getParent());
        // The input box stays hidden until the engine asks for one.
        assertEquals(View.INVISIBLE, activity.m_pEditText.getVisibility());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void consentLinksOpenTheBrowserAndAgreeingIsKeptAndStartsTheGame() throws Exception {
        launch();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        TextView text = consent.getWindow().findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        // The two links are the privacy policy first and the user agreement second.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());
        links[1].onClick(text);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PrivacyPage.USER_URL, browser.getDataString());
        // Opening a link does not count as agreeing.
        assertFalse(engineGot("sendEvent 7 0 0.0 0.0 PrivacyAgree 1"));

        consent.getWindow().findViewById(R.id.tv_agree).performClick();
        assertFalse(consent.isShowing());
        // Agreeing stores "1", which later launches read to skip the dialog.
        try (FileInputStream in = activity.openFileInput("_privacyfile_.txt")) {
            assertEquals("1", new String(in.readAllBytes()));
        }
        // After the two startup calls, agreeing sends the package list event and then
        // PrivacyAgree.
        String packList = dGameAppAndroidLib.received.get(2);
        assertTrue(packList, packList.startsWith("sendEvent 7 0 0.0 0.0 PackList 4|com.jaldaria.dgame.Casual1|Casual1|"));
        assertEquals("sendEvent 7 0 0.0 0.0 PrivacyAgree 1", dGameAppAndroidLib.received.get(3));

        dGameAppAndroidLib.received.clear();
        ShadowAlertDialog.reset();
        launch();
        // With the file present no dialog is shown and the player is let in at once.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(engineGot("sendEvent 7 0 0.0 0.0 PrivacyAgree 1"));
    }

    @Test
    public void engineMessagesReachTheActivity() throws Exception {
        launchAgreed();
        // What 1 sets the debug text.
        post(1, 0, 0, "fps:60");
        assertEquals("fps:60", activity.m_pDebugText.getText().toString());

        // Each what 6 sends the stored GUID as userName, so two posts give two identical events.
        post(6, 0, 0, null);
        post(6, 0, 0, null);
        String guid = "sendEvent 7 0 0.0 0.0 userName " + dGameAppAndroidView.GetGUID();
        assertEquals(2, dGameAppAndroidLib.received.stream().filter(guid::equals).count());

        // What 11 opens the given address in a viewer.
        post(11, 0, 0, "http://example.com/news");
        assertEquals("http://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());

        // What 13 puts the text on the clipboard.
        post(13, 0, 0, "copied");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        command("Toast", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        command("OnPrivacyAgree", "");

        // What 8 with arg1 1 asks before exiting.
        post(8, 1, 0, null);
        assertEquals("Exit app?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void inputBoxSendsItsTextWhenATapOutsideTakesItsFocus() throws Exception {
        launchAgreed();
        dGameAppAndroidView.InputBoxParam param = new dGameAppAndroidView.InputBoxParam();
        param.width = 200;
        param.height = 40;
        param.flag = dGameAppAndroidActivity.INPUTBOX_STYLE_PASSWORD;
        param.maxLength = 5;
        param.strText = "abc";
        param.selBegin = param.selEnd = -1;
        // What 2 shows the box with focus; with selBegin and selEnd of -1 the cursor goes after
        // the 3 characters.
        post(2, 0, 0, param);
        assertEquals(View.VISIBLE, activity.m_pEditText.getVisibility());
        assertTrue(activity.m_pEditText.hasFocus());
        assertEquals(3, activity.m_pEditText.getSelectionStart());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.m_pEditText.getInputType());
        // maxLength 5 cuts "abc" plus "defgh" down to "abcde".
        activity.m_pEditText.append("defgh");
        assertEquals("abcde", activity.m_pEditText.getText().toString());

        // A tap outside takes the focus, hides the box and sends its text as event 4. Only the
        // next tap reaches the engine, as events 1 and 3.
        tap(300, 400);
        assertEquals(View.INVISIBLE, activity.m_pEditText.getVisibility());
        assertTrue(engineGot("sendEvent 4 0 0.0 0.0 abcde null"));

        dGameAppAndroidLib.received.clear();
        tap(300, 400);
        assertEquals(Arrays.asList("sendEvent 1 0 300.0 400.0 null null", "sendEvent 3 0 300.0 400.0 null null"),
                dGameAppAndroidLib.received);

        post(2, 0, 0, param);
        // What 3 hides the box.
        post(3, 0, 0, null);
        assertEquals(View.INVISIBLE, activity.m_pEditText.getVisibility());

        param.flag = 0;
        // maxLength 0 sets no limit, and flag 0 drops the password variation.
        param.maxLength = 0;
        param.strText = "abcdefgh";
        post(2, 0, 0, param);
        assertEquals("abcdefgh", activity.m_pEditText.getText().toString());
        assertEquals(0, activity.m_pEditText.getInputType() & InputType.TYPE_MASK_VARIATION);
        param.maxLength = 2;
        // With maxLength 2 the selection is held within 2: the cursor lands at 2, and a 0 to 8
        // selection ends at 2.
        post(2, 0, 0, param);
        assertEquals(2, activity.m_pEditText.getSelectionStart());
        param.selBegin = 0;
        param.selEnd = 8;
        post(2, 0, 0, param);
        assertEquals(2, activity.m_pEditText.getSelectionEnd());
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void keysGoToTheEngineAndBackAsksBeforeExiting() throws Exception {
        launchAgreed();
        dGameAppAndroidLib.received.clear();
        int[] keys = {KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_NUMPAD_7, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_Q,
                KeyEvent.KEYCODE_F12, KeyEvent.KEYCODE_SPACE};
        // Plain key-ups go to the engine as event 11 with a key code, and both 7 keys give the
        // same code.
        for (int key : keys)
            activity.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
        activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 1));
        activity.m_pEditText.setVisibility(View.VISIBLE);
        activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // Eight key-ups yield five events, so not every key is passed on.
        assertEquals(Arrays.asList("sendEvent 11 55 0.0 0.0 null null", "sendEvent 11 55 0.0 0.0 null null",
                "sendEvent 11 23 0.0 0.0 null null", "sendEvent 11 81 0.0 0.0 null null",
                "sendEvent 11 22 0.0 0.0 null null"), dGameAppAndroidLib.received);

        dGameAppAndroidLib.language = 110;
        // Back is consumed and opens the exit question, in Chinese for language 110; the negative
        // button just closes it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
    }

    @Test
    public void emailGoesToAMailAppOrElseThroughTheChooser() throws Exception {
        launchAgreed();
        dGameAppAndroidView.EmailParam mail = new dGameAppAndroidView.EmailParam();
        mail.sendTo = "player@example.com";
        mail.subject = "Hi";
        mail.body = "Body";
        // With no app claiming the send intent, it is wrapped in a chooser.
        post(18, 0, 0, mail);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("player@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Body", send.getStringExtra(Intent.EXTRA_TEXT));

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Send";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, mailApp);
        // Once an app resolves it, the send intent is started directly.
        post(18, 0, 0, mail);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void safeAreaTakesTheLargestCutoutInset() throws Exception {
        launchAgreed();
        assertTrue(dGameAppAndroidActivity.getActionBarHeight(activity) > 0);
        View decor = activity.getWindow().getDecorView();
        // Two insets are applied in turn; the safe area keeps the larger values, 80 and 20, not
        // the later 40 and 10.
        decor.dispatchApplyWindowInsets(cutout(80, 20));
        decor.dispatchApplyWindowInsets(cutout(40, 10));
        assertEquals(80, dGameAppAndroidActivity.m_nSafeAreaTop);
        assertEquals(20, dGameAppAndroidActivity.m_nSafeAreaBottom);
    }

    private static WindowInsets cutout(int top, int bottom) {
        // Cutout rects at the top and bottom edges of a 1000-pixel-high screen.
        return new WindowInsets.Builder().setDisplayCutout(new DisplayCutout(Insets.of(0, top, 0, bottom),
                null, new Rect(100, 0, 200, top), null, new Rect(100, 1000 - bottom, 200, 1000))).build();
    }

    @Test
    public void networkIsConnectedOnlyWithAnActiveNetwork() throws Exception {
        launchAgreed();
        assertTrue(activity.isNetworkConnected(activity));
        // A null context counts as not connected, as does having no active network.
        assertFalse(activity.isNetworkConnected(null));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkConnected(activity));
    }

    @Test
    public void pauseAndResumeReachTheAdPlayersAndTheGlView() throws Exception {
        launchAgreed();
        StringBuilder calls = new StringBuilder();
        // Both are replaced with recorders so that the call order can be read.
        activity.m_pMyPlayable = new myPlayableAll() {
            public void onPause() { calls.append("ads paused "); }
            public void onResume() { calls.append("ads resumed "); }
        };
        activity.mView = new dGameAppAndroidView(RuntimeEnvironment.getApplication()) {
            public void onPause() { calls.append("view paused "); super.onPause(); }
            public void onResume() { calls.append("view resumed "); super.onResume(); }
        };
        activity.onPause();
        activity.onResume();
        // The ads are paused before the GL view, and resumed before it too.
        assertEquals("ads paused view paused ads resumed view resumed ", calls.toString());
    }
}
