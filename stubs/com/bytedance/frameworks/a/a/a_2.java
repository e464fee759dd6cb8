package com.bytedance.frameworks.a.a;

import java.util.Arrays;

/**
 * Stand-in for a transform of the TT ad SDK's own, which is not rebuilt: it hands back an
 * unchanged copy of the bytes.
 */
public class a_2 {
    public static byte[] a(byte[] bytes, int length) {
        return Arrays.copyOf(bytes, length);
    }
}
