/*
 * Keeps itself in Instance from onCreate on, for static code such as GetGUID that needs a Context.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.app.Application;

public class dGameApplication extends Application {
    public static dGameApplication Instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
    }
}
