/*
 * Generic host activity that builds its single fragment from a class name passed in the intent,
 * and first applies a theme from the intent if one is given.
 */
package com.meltavo.xreader.module.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldevia.common.base.arch.FragmentHostActivity;

/**
 * 容纳Fragment的Activity
 */
public class FragmentContainActivity extends FragmentHostActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme must be applied before super.onCreate inflates any views, or it has no effect on
    // them.
    if (getIntent() != null && getIntent().hasExtra("IT_THEME")) {
      setTheme(getIntent().getIntExtra("IT_THEME", 0));
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  protected final void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
  }

  @Override
  public final Fragment createFragment() {
    return Fragment.instantiate(this, getIntent() == null ? null : getIntent().getStringExtra("INTENT_FRAGMENT_NAME"));
  }
}
