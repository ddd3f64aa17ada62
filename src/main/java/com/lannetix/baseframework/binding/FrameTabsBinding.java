/*
 * Base for ActivityMainBinding: holds the three frames and the tab host resolved from the layout,
 * plus the UpdateViewModel set through setVariable.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.peldevia.common.widg.StableFragmentTabHost;
import com.meltavo.xreader.module.main.UpdateViewModel;

public abstract class FrameTabsBinding extends ViewDataBinding {
  /**
   * Assigned by ActivityMainBinding.setVariable for variable id 1; null until then.
   */
  protected UpdateViewModel viewModel;

  public final FrameLayout contentFrame;

  public final FrameLayout sideFrame;

  public final FrameLayout bottomFrame;

  public final StableFragmentTabHost tabHost;

  protected FrameTabsBinding(Object _bindingComponent, View _root, FrameLayout contentFrame,
      FrameLayout sideFrame, FrameLayout bottomFrame, StableFragmentTabHost tabHost) {
    // One observable slot; ActivityMainBinding handles local field id 0 in onFieldChange().
    super(_bindingComponent, _root, 1);
    this.contentFrame = contentFrame;
    this.sideFrame = sideFrame;
    this.bottomFrame = bottomFrame;
    this.tabHost = tabHost;
  }
}
