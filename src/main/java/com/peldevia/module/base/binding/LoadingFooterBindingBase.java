package com.peldevia.module.base.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Abstract base holding the footer's layout, progress bar and text view as public final fields,
 * set once in the constructor in that parameter order. It registers 0 observable fields with
 * ViewDataBinding, so no field changes are tracked.
 */
public abstract class LoadingFooterBindingBase extends ViewDataBinding {
  public final LinearLayout loadingMoreLayout;
  public final ProgressBar loadingMorePb;
  public final TextView loadingMoreTv;

  protected LoadingFooterBindingBase(Object _bindingComponent, View _root,
      LinearLayout loadingMoreLayout, ProgressBar loadingMorePb, TextView loadingMoreTv) {
    super(_bindingComponent, _root, 0);
    this.loadingMoreLayout = loadingMoreLayout;
    this.loadingMorePb = loadingMorePb;
    this.loadingMoreTv = loadingMoreTv;
  }
}
