/*
 * Fragment stages in callback order, which LifecycleListener posts to fragments.
 */
package com.peldevia.common.inte.lifecycle.event;

public enum FragmentLifecycleEvent {
  ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
