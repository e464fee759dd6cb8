package com.tapsdk.antiaddiction;

/**
 * Stand-in for the Tap anti-addiction SDK (not rebuilt): the player's age limit, which the
 * sign-in stand-in keeps.
 */
public class AntiAddictionKit {
    public static int ageLimit = 18;

    public static int currentUserAgeLimit() {
        return ageLimit;
    }
}
