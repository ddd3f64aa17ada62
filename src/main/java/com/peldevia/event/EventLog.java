/*
 * Forwards debug messages to Logger.debugFormat under the given tag.
 */
package com.peldevia.event;

public final class EventLog {

    /**
     * 打印调试信息
     */
    public static void log(String tag, String msg) {
        com.peldevia.common.util.Logger.debugFormat(tag, new Object[]{msg});
    }
}
