/*
 * Base of the Robolectric tests. Each test launches the real activity, acts as the engine by
 * posting messages to its handler, and reads back the engine calls recorded by dGameAppAndroidLib.
 * The static ids and SDK-side state last across tests in one JVM, so resetStatics clears them
 * before each test.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import hykb.fcm.config.global.FcmConfig;

/** The launcher as the app starts it, and the engine's side of its messages. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameShell {
    protected dGameAppAndroidActivity activity;

    @Before
    public void resetStatics() {
        dGameAppAndroidLib.received.clear();
        dGameAppAndroidLib.language = 0;
        // Empty ids switch off the matching login and analytics paths; a test sets one before
        // launching to take that path.
        myConfig.KB_App_id = myConfig.Tap_App_ID = myConfig.YSDK_App_id = myConfig.UMENG_APP_ID = "";
        myConfig.TT_APP_ID = myConfig.UNITY_GAME_ID = "";
        TTAdNative.failNextLoads(0);
        myPlayableTT.m_splashLayout = null;
        myPlayableTT.m_lastCloseVideoTime = 0;
        FcmConfig.orientation = 1;
        MobclickAgent.events.clear();
    }

    /** A launch after the player agreed to the privacy terms on an earlier one. */
    protected dGameAppAndroidActivity launchAgreed() throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("_privacyfile_.txt", 0)) {
            // The same '1' that agreeing writes, so the consent dialog is skipped.
            out.write('1');
        }
        return launch();
    }

    protected dGameAppAndroidActivity launch() {
        // setup runs create, start and resume.
        activity = Robolectric.buildActivity(dGameAppAndroidActivity.class).setup().get();
        return activity;
    }

    /** The engine posts a message to the activity's handler. */
    protected static void post(int what, int arg1, int arg2, Object obj) {
        dGameAppAndroidView.FramePostMessage(what, arg1, arg2, obj);
        // sendToTarget only enqueues, so the main looper is run to handle the message before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void command(String cmd, String arg) {
        dGameAppAndroidView.ExternalCommandParam param = new dGameAppAndroidView.ExternalCommandParam();
        param.cmd = cmd;
        param.arg = arg;
        // What 16 carries an external command.
        post(16, 0, 0, param);
    }

    /**
     * An exact match against one recorded call string.
     */
    protected static boolean engineGot(String call) {
        return dGameAppAndroidLib.received.contains(call);
    }
}
