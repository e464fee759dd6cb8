package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK sign-in (not rebuilt): a wake-up's result, never sent.
 */
public class WakeupRet {
}
