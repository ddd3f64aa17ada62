/*
 * Static setters that write the package-private and protected fields of BaseApplication from
 * outside the class. attachBaseContext and onCreate read these fields, so they must be set before
 * those reads, and the activity injector must be set before any BaseActivity runs onCreate.
 */
package com.peldevia.common.base;

import android.app.Activity;
import android.app.Fragment;

import com.peldevia.common.inte.lifecycle.ActivityLifecycleHelper;
import com.peldevia.common.inte.lifecycle.AppLifecycle;
import com.peldevia.common.inte.lifecycle.listener.LifecycleListener;

import dagger.android.DispatchingAndroidInjector;

public final class BaseApplicationSetters {
  /**
   * For attachBaseContext to use this value, it has to be set during initComponent.
   */
  public static void setAppLifecycle(BaseApplication instance, AppLifecycle appLifecycle) {
    instance.appLifecycle = appLifecycle;
  }

  /**
   * onCreate passes this value directly to registerActivityLifecycleCallbacks.
   */
  public static void setActivityLifecycle(BaseApplication instance, ActivityLifecycleHelper activityLifecycle) {
    instance.activityLifecycle = activityLifecycle;
  }

  public static void setLifecycleListener(BaseApplication instance, LifecycleListener lifecycleListener) {
    instance.lifecycleListener = lifecycleListener;
  }

  public static void setActivityInjector(BaseApplication instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void setFragmentInjector(BaseApplication instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
