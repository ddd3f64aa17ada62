/*
 * Null and emptiness helpers used by the logging classes.
 */
package com.peldevia.common.log;

final class Preconditions {
    static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a != null && b != null) {
            int length = a.length();
            if (length == b.length()) {
                // Two Strings use String.equals, and other CharSequence types are compared char by
                // char, so a StringBuilder holding "ab" equals the String "ab".
                if (a instanceof String && b instanceof String) {
                    return a.equals(b);
                } else {
                    for (int i = 0; i < length; i++) {
                        if (a.charAt(i) != b.charAt(i)) return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    static <T> T checkNotNull(T value) {
        if (value == null) {
            // No message is attached, so a failure shows only the stack trace.
            throw new NullPointerException();
        }
        return value;


    }
}
