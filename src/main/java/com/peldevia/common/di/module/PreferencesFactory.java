/*
 * A Dagger Factory that opens the private SharedPreferences file "uchat_common_sp" through the
 * Context it is provided. Because Android caches SharedPreferences by name within a process,
 * repeated get() calls return the same instance.
 */
package com.peldevia.common.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<SharedPreferences> {
  private final CommonModule module;
  private final Provider<Context> context;

  public PreferencesFactory(CommonModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  /**
   * MODE_PRIVATE limits the file to this app. A null result would throw NullPointerException with
   * the given message instead of being returned.
   */
  @Override public SharedPreferences get() {
    return Preconditions.checkNotNull(
        context.get().getSharedPreferences("uchat_common_sp", Context.MODE_PRIVATE),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
