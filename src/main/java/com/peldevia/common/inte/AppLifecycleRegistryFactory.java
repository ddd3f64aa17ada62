/*
 * Makes a new AppLifecycleRegistry on each get call, bound to the Application its provider
 * returns; this factory keeps no instance.
 */
package com.peldevia.common.inte;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLifecycleRegistryFactory implements Factory<AppLifecycleRegistry> {
  private final Provider<Application> application;

  public AppLifecycleRegistryFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override public AppLifecycleRegistry get() {
    return new AppLifecycleRegistry(application.get());
  }
}
