/*
 * Tracks living activities in a list guarded by the instance lock, and separately holds the last
 * one marked current. ActivityLifecycleHelper feeds it from activity callbacks.
 */
package com.peldevia.common.inte;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the application's living activities in creation order and the one last resumed.
 */
public final class AppLifecycleRegistry {
  private final Application application;
  private final List<Activity> activities = new LinkedList<>();
  private Activity currentActivity;

  public AppLifecycleRegistry(Application application) {
    this.application = application;
  }

  public synchronized void addActivity(Activity activity) {
    // The contains check keeps an activity added twice from appearing twice.
    if (!activities.contains(activity)) {
      activities.add(activity);
    }
  }

  public synchronized void removeActivity(Activity activity) {
    activities.remove(activity);
    // Removing a destroyed activity also clears the current mark if it pointed at that activity.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }
}
