package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK sign-in (not rebuilt): how it answers.
 */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
