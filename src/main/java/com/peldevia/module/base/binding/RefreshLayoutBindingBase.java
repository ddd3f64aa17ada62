package com.peldevia.module.base.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Abstract base holding the pull-to-refresh layout, the RecyclerView and the root FrameLayout as
 * public final fields, set once in the constructor. It registers 0 observable fields with
 * ViewDataBinding.
 */
public abstract class RefreshLayoutBindingBase extends ViewDataBinding {
  public final PtrFrameLayout pullToRefreshLayout;
  public final RecyclerView recycleView;
  public final FrameLayout rootLayout;

  protected RefreshLayoutBindingBase(Object _bindingComponent, View _root,
      PtrFrameLayout pullToRefreshLayout, RecyclerView recycleView, FrameLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.recycleView = recycleView;
    this.rootLayout = rootLayout;
  }
}
