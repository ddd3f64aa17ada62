/*
 * Forwards three activity lifecycle moments to a shared AppLifecycleRegistry: creation adds the
 * activity, resume marks it current, and destruction removes it. Destruction also clears the
 * current mark when it matches. The other callbacks do nothing.
 */
package com.peldevia.common.inte.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.peldevia.common.inte.AppLifecycleRegistry;

/**
 * Records each activity in the registry while it lives, and the one last resumed.
 */
public final class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
  private final AppLifecycleRegistry registry;

  public ActivityLifecycleHelper(AppLifecycleRegistry registry) {
    this.registry = registry;
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    registry.addActivity(activity);
  }

  @Override public void onActivityStarted(Activity activity) {
  }

  /**
   * onActivityPaused does not clear the mark. A paused activity stays current until another
   * resumes or it is destroyed.
   */
  @Override public void onActivityResumed(Activity activity) {
    registry.setCurrentActivity(activity);
  }

  @Override public void onActivityPaused(Activity activity) {
  }

  @Override public void onActivityStopped(Activity activity) {
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override public void onActivityDestroyed(Activity activity) {
    registry.removeActivity(activity);
  }
}
