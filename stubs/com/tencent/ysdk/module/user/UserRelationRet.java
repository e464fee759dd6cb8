package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK sign-in (not rebuilt): a relation query's result, never sent.
 */
public class UserRelationRet {
}
