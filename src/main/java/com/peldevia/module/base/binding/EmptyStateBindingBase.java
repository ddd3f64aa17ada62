package com.peldevia.module.base.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Abstract base exposing the empty-state icon, description and title as public final fields, set
 * once in the constructor in that parameter order. It registers 0 observable fields with
 * ViewDataBinding.
 */
public abstract class EmptyStateBindingBase extends ViewDataBinding {
  public final ImageView rvEmptyIcon;
  public final TextView tvEmptyDesc;
  public final TextView tvEmptyTitle;

  protected EmptyStateBindingBase(Object _bindingComponent, View _root,
      ImageView rvEmptyIcon, TextView tvEmptyDesc, TextView tvEmptyTitle) {
    super(_bindingComponent, _root, 0);
    this.rvEmptyIcon = rvEmptyIcon;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
  }
}
