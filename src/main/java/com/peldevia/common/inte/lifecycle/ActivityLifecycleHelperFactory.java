/*
 * Creates a new ActivityLifecycleHelper on each get call with the registry its provider returns.
 * Whether helpers share one registry depends on that provider.
 */
package com.peldevia.common.inte.lifecycle;

import com.peldevia.common.inte.AppLifecycleRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLifecycleHelperFactory implements Factory<ActivityLifecycleHelper> {
  private final Provider<AppLifecycleRegistry> registry;

  public ActivityLifecycleHelperFactory(Provider<AppLifecycleRegistry> registry) {
    this.registry = registry;
  }

  @Override public ActivityLifecycleHelper get() {
    return new ActivityLifecycleHelper(registry.get());
  }
}
