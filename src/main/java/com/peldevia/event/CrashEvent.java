/*
 * Holds one crash as a start time in seconds and the full printed stack trace, serialized by Gson
 * under the start_time and stack_trace keys.
 */
package com.peldevia.event;

import com.google.gson.annotations.SerializedName;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashEvent extends BaseEvent {

    @SerializedName(value = "start_time")
    private long startTime;

    @SerializedName(value = "stack_trace")
    private String stackTrace;

    public CrashEvent() {
    }

    public CrashEvent(long startTime, String stackTrace) {
        this.startTime = startTime;
        this.stackTrace = stackTrace;
    }

    public CrashEvent(Throwable e) {
        // Seconds since the epoch, the same unit EventRecord uses, so both kinds of rows share one
        // startTime column.
        this.startTime = System.currentTimeMillis() / 1000;

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);

        stackTrace = stringWriter.toString();
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStackTrace() {
        return stackTrace;
    }
}
