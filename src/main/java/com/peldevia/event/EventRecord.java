/*
 * One tracked event with name, label, start time and duration, serialized by Gson under the event,
 * label, start_time and duration keys.
 */
package com.peldevia.event;

import com.google.gson.annotations.SerializedName;

public final class EventRecord extends BaseEvent {

    @SerializedName(value = "start_time")
    private long startTime;

    @SerializedName(value = "duration")
    private long duration;

    @SerializedName(value = "event")
    private String eventName;

    @SerializedName(value = "label")
    private String label;

    public EventRecord(String eventName, String label) {
        this.eventName = eventName;
        this.label = label;
        // Start time in seconds since the epoch; duration keeps its default of 0.
        this.startTime = System.currentTimeMillis() / 1000;
    }

    public EventRecord(String eventName, String label, long startTime, long duration) {
        this.label = label;
        this.eventName = eventName;
        // Values are taken as given, so the caller picks their units.
        this.startTime = startTime;
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLabel() {
        return label;
    }
}
