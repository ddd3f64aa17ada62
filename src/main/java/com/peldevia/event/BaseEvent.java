/*
 * Common supertype for the uploaded event records, EventRecord and CrashEvent.
 */
package com.peldevia.event;

public class BaseEvent {
}
