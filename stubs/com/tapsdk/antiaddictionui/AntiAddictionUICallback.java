package com.tapsdk.antiaddictionui;

import java.util.Map;

/**
 * Stand-in for the Tap anti-addiction SDK (not rebuilt): how it answers.
 */
public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> data);
}
