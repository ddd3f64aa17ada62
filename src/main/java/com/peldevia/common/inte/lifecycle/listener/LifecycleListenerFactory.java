package com.peldevia.common.inte.lifecycle.listener;

import dagger.internal.Factory;

public final class LifecycleListenerFactory implements Factory<LifecycleListener> {
  private static final LifecycleListenerFactory INSTANCE = new LifecycleListenerFactory();

  public static LifecycleListenerFactory create() {
    return INSTANCE;
  }

  @Override public LifecycleListener get() {
    return new LifecycleListener();
  }
}
