package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK sign-in (not rebuilt): a login's result.
 */
public class UserLoginRet {
    public int flag;
    public int loginType;

    public int getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "UserLoginRet flag " + flag + " loginType " + loginType;
    }
}
