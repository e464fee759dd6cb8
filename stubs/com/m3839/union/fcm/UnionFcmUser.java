package com.m3839.union.fcm;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): the signed-in player.
 */
public class UnionFcmUser {
}
