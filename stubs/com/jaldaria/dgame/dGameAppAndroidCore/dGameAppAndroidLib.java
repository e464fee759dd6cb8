package com.jaldaria.dgame.dGameAppAndroidCore;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native game engine (a JNI library), which is not rebuilt: it logs each call
 * and keeps what it received, in order, in `received`, for a run or a test to read.
 */
public class dGameAppAndroidLib {
    public static final List<String> received = new ArrayList<String>();

    /** The engine's current language; 110 is Chinese. */
    public static int language = 0;

    protected static void receive(String call) {
        Log.i("dGameAppAndroidLib", call);
        received.add(call);
    }

    public static void sendEvent(int type, int arg, float x, float y, String str1, String str2) {
        receive("sendEvent " + type + " " + arg + " " + x + " " + y + " " + str1 + " " + str2);
    }

    public static void nativeSetAssetManager(AssetManager assets, String storagePath) {
        receive("nativeSetAssetManager " + (assets != null) + " " + storagePath);
    }

    public static void nativeSetPackageName(String packageName, Activity activity) {
        receive("nativeSetPackageName " + packageName);
    }

    public static void nativeInit() {
        receive("nativeInit");
    }

    public static void nativeResize(int width, int height) {
        receive("nativeResize " + width + " " + height);
    }

    public static void nativeRender() {
        receive("nativeRender");
    }

    public static void nativePauseMusic() {
        receive("nativePauseMusic");
    }

    public static void nativeResumeMusic() {
        receive("nativeResumeMusic");
    }

    public static int nativeGetCurrentLanguage() {
        return language;
    }
}
