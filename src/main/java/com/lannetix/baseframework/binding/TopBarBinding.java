/*
 * Base for UpdateBinding that holds its container and top bar plus the FocusUpdateViewModel
 * variable.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.meltavo.xreader.module.common.focusupdate.FocusUpdateViewModel;

public abstract class TopBarBinding extends ViewDataBinding {
  protected FocusUpdateViewModel viewModel;

  public final FrameLayout container;

  public final QMUITopBar topBar;

  protected TopBarBinding(Object _bindingComponent, View _root, FrameLayout container,
      QMUITopBar topBar) {
    // Six observable slots, matching the local field ids 0 through 5 that UpdateBinding uses.
    super(_bindingComponent, _root, 6);
    this.container = container;
    this.topBar = topBar;
  }
}
