package com.tencent.ysdk.api;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Stand-in for YSDK sign-in (not rebuilt): a guest login always succeeds, with flag 0 and guest
 * login type 1; whether the game start was reported is kept.
 */
public class YSDKApi {
    public static UserListener listener;
    public static boolean antiAddictGameStarted;

    public static void init() {
    }

    public static void setUserListener(UserListener userListener) {
        listener = userListener;
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.loginType = 1;
        listener.OnLoginNotify(ret);
    }

    public static void setAntiAddictGameStart() {
        antiAddictGameStarted = true;
    }
}
