package com.m3839.union.fcm;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): how it answers; 100 lets the player into
 * the game, 2005 asks the game to exit.
 */
public interface UnionFcmListener {
    void onFcm(int code, String message);
}
