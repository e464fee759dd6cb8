package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.util.Log;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;

/**
 * Stand-in for the Tap anti-addiction SDK (not rebuilt): every startup passes with code 500; the
 * signed-in user id and whether the game was entered are kept.
 */
public class AntiAddictionUIKit {
    public static AntiAddictionUICallback callback;
    public static String userId;
    public static boolean inGame;

    public static void init(Activity activity, String clientId, AntiAddictionFunctionConfig config,
                            AntiAddictionUICallback antiAddictionUICallback) {
        callback = antiAddictionUICallback;
    }

    public static void startup(Activity activity, boolean useTapLogin, String userIdentifier, String tapToken) {
        Log.i("AntiAddictionUIKit", "startup " + userIdentifier);
        userId = userIdentifier;
        callback.onCallback(500, null);
    }

    public static void enterGame() {
        inGame = true;
    }
}
