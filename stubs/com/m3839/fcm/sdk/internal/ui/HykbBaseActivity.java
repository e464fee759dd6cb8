package com.m3839.fcm.sdk.internal.ui;

import android.app.Activity;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): the base of its screens.
 */
public class HykbBaseActivity extends Activity {
}
