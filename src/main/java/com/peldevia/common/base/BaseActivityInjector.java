package com.peldevia.common.base;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

/**
 * defines injection methods of {@link dagger.android.DispatchingAndroidInjector} for Fragment
 * for the classes which extend {@link BaseActivity}.
 */
public final class BaseActivityInjector {
  /**
   * Writes the package-private field directly, so injection code can set it without a public
   * setter.
   */
  public static void setFragmentInjector(BaseActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
