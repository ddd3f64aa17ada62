/*
 * Activity stages that LifecycleListener posts to each lifecycle-aware activity's subject.
 */
package com.peldevia.common.inte.lifecycle.event;

public enum ActivityLifecycleEvent {
  CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
