package com.peldevia.common.di.module;

import com.peldevia.common.inte.AppState;
import com.peldevia.common.inte.CommonContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<CommonContext> {
  private final CommonModule module;
  private final Provider<AppState> dependency;

  public ServiceFactory(CommonModule module, Provider<AppState> dependency) {
    this.module = module;
    this.dependency = dependency;
  }

  /**
   * Exposes the provided AppState as CommonContext. A null from the provider throws
   * NullPointerException instead of being returned.
   */
  @Override public CommonContext get() {
    return Preconditions.checkNotNull(dependency.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
