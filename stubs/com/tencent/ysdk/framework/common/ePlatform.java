package com.tencent.ysdk.framework.common;

/**
 * Stand-in for YSDK sign-in (not rebuilt): the login platforms.
 */
public enum ePlatform {
    Guest
}
