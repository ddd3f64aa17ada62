/*
 * A lazily created singleton that holds the swipe-back settings, a layout id and a theme id.
 * disableSwipe and useDefaultLayout return the same instance so calls can be chained.
 */
package com.peldevia.common.base;

import com.mmm.divination.R;

public final class SwipeBackConfig {
  private boolean enabled = false;
  private int layoutResId;
  private int themeResId;

  private static SwipeBackConfig instance = null;

  private SwipeBackConfig() {
  }

  public static SwipeBackConfig getInstance() {
    if (null == instance) {
      instance = new SwipeBackConfig();
    }
    return instance;
  }

  public final int getThemeResId() {
    return themeResId;
  }

  public final boolean isSwipeEnabled() {
    return enabled;
  }

  public final SwipeBackConfig disableSwipe() {
    enabled = false;
    return this;
  }

  /**
   * This only stores the layout id; nothing in this class reads layoutResId back.
   */
  public final SwipeBackConfig useDefaultLayout() {
    layoutResId = R.layout.av;
    return this;
  }
}
