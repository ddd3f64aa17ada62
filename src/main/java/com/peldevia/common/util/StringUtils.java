package com.peldevia.common.util;

public final class StringUtils {

    /**
     * Two nulls are equal; exactly one null is not.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
