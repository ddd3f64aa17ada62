/*
 * A Dagger Factory that supplies a Map of strings. The non-null check always passes, because the
 * value is a map built fresh on the spot.
 */
package com.peldevia.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;
import java.util.Map;

public final class MapFactory implements Factory<Map<String, String>> {
  private final CommonModule module;

  public MapFactory(CommonModule module) {
    this.module = module;
  }

  /**
   * Each call returns a new empty HashMap, so callers never share one map.
   */
  @Override public Map<String, String> get() {
    return Preconditions.checkNotNull(
        new HashMap<String, String>(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
