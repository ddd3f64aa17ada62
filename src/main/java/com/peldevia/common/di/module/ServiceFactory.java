package com.peldevia.common.di.module;

import com.peldevia.common.inte.AppComponent;
import com.peldevia.common.inte.AppComponentImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<AppComponent> {
  private final CommonModule module;
  private final Provider<AppComponentImpl> dependency;

  public ServiceFactory(CommonModule module, Provider<AppComponentImpl> dependency) {
    this.module = module;
    this.dependency = dependency;
  }

  /**
   * Exposes the provided AppComponentImpl as AppComponent. A null from the provider throws
   * NullPointerException instead of being returned.
   */
  @Override public AppComponent get() {
    return Preconditions.checkNotNull(dependency.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
