/*
 * Sets up dependency injection, activity lifecycle callbacks and app initializers, and does most
 * of this only in the main process. In attachBaseContext it installs MultiDex, calls the
 * subclass's initComponent, and then, if appLifecycle is set, lets it fill the initializer and
 * callback lists. onCreate runs later, because Android calls attachBaseContext first, so those
 * lists are already filled when onCreate registers the callbacks and runs each initializer. The
 * static instance backs getAppContext, and activityInjector serves BaseActivity.
 */
package com.peldevia.common.base;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.peldevia.common.base.init.AppInitializer;
import com.peldevia.common.inte.CommonContext;
import com.peldevia.common.inte.lifecycle.ActivityLifecycleHelper;
import com.peldevia.common.inte.lifecycle.AppLifecycle;
import com.peldevia.common.inte.lifecycle.listener.LifecycleListener;
import com.peldevia.common.util.AppUtils;
import com.peldevia.common.util.Logger;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * the class of base App, which extends {@link Application}.
 */
public abstract class BaseApplication extends Application implements HasActivityInjector {
  public static final String TAG = "com.peldevia.common.base.c";

  protected AppLifecycle appLifecycle;
  protected ActivityLifecycleHelper activityLifecycle;
  protected LifecycleListener lifecycleListener;
  DispatchingAndroidInjector<Activity> activityInjector;
  DispatchingAndroidInjector<Fragment> fragmentInjector;

  protected static BaseApplication instance;

  private MemoryTrimCallbacks memoryListener;
  private List<AppInitializer> appInitializers = new ArrayList<>();
  private List<ActivityLifecycleCallbacks> activityCallbacks = new ArrayList<>();

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // In other processes this returns before MultiDex and initComponent, so the injected fields
    // stay null and both lists stay empty there.
    if (!AppUtils.isMainProcess(this)) return; // check whether the main process.
    MultiDex.install(base);
    // The null check below follows this call, so appLifecycle has to be set during initComponent;
    // if it is left unset, no initializers or extra callbacks are collected.
    initComponent(); // provides the method for the subclass's component.
    if (null != appLifecycle) {
      appLifecycle.injectAppInitializers(appInitializers);
      appLifecycle.injectActivityLifecycles(activityCallbacks);
    }
    for (AppInitializer initializer : appInitializers) {
    }
  }

  @Override public void onCreate() {
    super.onCreate();
    // The instance is assigned before the process check, so getAppContext returns the application
    // in every process, not only the main one.
    instance = this;
    if (!AppUtils.isMainProcess(this)) return; // check whether the main process.
    // Android delivers activity callbacks in the order they were registered, so these two fields
    // see each event before the injected activityCallbacks do.
    registerActivityLifecycleCallbacks(activityLifecycle);
    registerActivityLifecycleCallbacks(lifecycleListener);
    for (ActivityLifecycleCallbacks callbacks : activityCallbacks) {
      registerActivityLifecycleCallbacks(callbacks);
    }
    memoryListener = new MemoryTrimCallbacks(instance);
    registerComponentCallbacks(memoryListener);
    // Initializers run after all callbacks are registered, in list order, and each one receives
    // this application.
    for (AppInitializer initializer : appInitializers) {
      initializer.init(this);
    }
  }

  @Override public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    Logger.debugFormat(TAG, new Object[] {"onTrimMemory() called with: level = [" + level + "]"});
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    Logger.debugFormat(TAG, new Object[] {"onLowMemory() called"});
  }

  /**
   * Returns null until onCreate has assigned the instance.
   */
  public static Context getAppContext() {
    return instance;
  }

  /**
   * Returns whatever BaseApplicationSetters.setActivityInjector stored; BaseActivity.onCreate
   * reads it and throws through Preconditions if it is null.
   */
  @Override public final AndroidInjector<Activity> activityInjector() {
    return activityInjector;
  }

  /**
   * Called from attachBaseContext in the main process only, before onCreate.
   */
  public abstract void initComponent();

  public abstract CommonContext getAppComponent();

  private static final class MemoryTrimCallbacks implements ComponentCallbacks2 {
    private Application application;

    public MemoryTrimCallbacks(Application application) {
      this.application = application;
    }

    @Override public final void onTrimMemory(int level) {

    }

    @Override public final void onConfigurationChanged(Configuration newConfig) {

    }

    @Override public final void onLowMemory() {

    }
  }
}
