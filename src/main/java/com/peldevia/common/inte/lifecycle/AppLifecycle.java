package com.peldevia.common.inte.lifecycle;

import android.app.Application;

import com.peldevia.common.base.init.AppInitializer;

import java.util.List;

import retrofit2.Retrofit;

/**
 * What the app hands the framework at start: its initializers, its activity callbacks and its
 * Retrofit.
 */
public interface AppLifecycle {
  void injectAppInitializers(List<AppInitializer> initializers);

  void injectActivityLifecycles(List<Application.ActivityLifecycleCallbacks> lifecycles);

  Retrofit provideRetrofit();
}
