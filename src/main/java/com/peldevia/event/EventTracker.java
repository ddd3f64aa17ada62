/*
 * Static entry points that forward named events to EventEngine; a timed event is recorded with a
 * null label.
 */
package com.peldevia.event;

/**
 * 用于记录主要的功能或者异常次数统计(页面点击等操作)
 */
public final class EventTracker {

    public static void recordEvent(String name, String label) {
        EventEngine.getInstance().recordEvent(name, label);
    }

    public static void recordTimedEvent(String name, long startTime, long duration) {
        EventEngine.getInstance().recordTimedEvent(name, null, startTime, duration);
    }
}
