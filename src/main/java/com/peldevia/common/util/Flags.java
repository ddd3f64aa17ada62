/*
 * Holds one global on/off switch, which stays false until a caller sets it.
 */
package com.peldevia.common.util;

/**
 * 调试开关，默认关闭
 */
public final class Flags {

    public static boolean enabled;
}
