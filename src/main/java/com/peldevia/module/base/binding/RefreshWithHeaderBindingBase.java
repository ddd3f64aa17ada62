package com.peldevia.module.base.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Abstract base holding the six views of the refresh-with-header layout as public final fields,
 * including the root FrameLayout as rootLayout. The constructor only stores them in the given
 * order and registers 0 observable fields with ViewDataBinding. Which mapped slot feeds which
 * parameter is decided by the subclass, so a reordered parameter list must be matched there.
 */
public abstract class RefreshWithHeaderBindingBase extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;
  public final AppBarLayout layAppbar;
  public final FrameLayout layHeader;
  public final PtrFrameLayout pullToRefreshLayout;
  public final RecyclerView recycleView;
  public final FrameLayout rootLayout;

  protected RefreshWithHeaderBindingBase(Object _bindingComponent, View _root,
      CoordinatorLayout coordinatorLayout, AppBarLayout layAppbar, FrameLayout layHeader,
      PtrFrameLayout pullToRefreshLayout, RecyclerView recycleView, FrameLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.coordinatorLayout = coordinatorLayout;
    this.layAppbar = layAppbar;
    this.layHeader = layHeader;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.recycleView = recycleView;
    this.rootLayout = rootLayout;
  }
}
