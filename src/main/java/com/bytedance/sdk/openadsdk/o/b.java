/*
 * Forwards the bytes to a library routine only when they are non-null and exactly the given
 * positive length; otherwise, or on any throwable, returns null.
 */
package com.bytedance.sdk.openadsdk.o;

public class b {
    public static byte[] a(byte[] bytes, int length) {
        try {
            if (bytes != null && length > 0 && bytes.length == length) {
                return com.bytedance.frameworks.a.a.a_2.a(bytes, length);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
