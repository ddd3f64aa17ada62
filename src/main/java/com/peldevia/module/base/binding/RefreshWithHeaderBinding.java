package com.peldevia.module.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.peldevia.module.base.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binding for base_list_refresh_with_header_layout. Six views are mapped: the root FrameLayout at
 * slot 0, then the pull-to-refresh layout, coordinator, app bar, header and recycler at slots 1 to
 * 5. They are passed to RefreshWithHeaderBindingBase in that class's own parameter order. There
 * are no variables; mDirtyFlags, guarded by this object's lock, is set to 1 by invalidateAll and
 * cleared by executeBindings.
 */
public class RefreshWithHeaderBinding extends RefreshWithHeaderBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow this put order, not the base constructor's order; for example,
    // coordinatorLayout is slot 2 but the first constructor argument.
    sViewsWithIds.put(R.id.pullToRefreshLayout, 1);
    sViewsWithIds.put(R.id.coordinatorLayout, 2);
    sViewsWithIds.put(R.id.layAppbar, 3);
    sViewsWithIds.put(R.id.layHeader, 4);
    sViewsWithIds.put(R.id.recycleView, 5);
  }
  private long mDirtyFlags = -1L;
  public RefreshWithHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RefreshWithHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Maps slots 2, 3, 4, 1, 5 and 0 onto (coordinator, app bar, header, pull-to-refresh,
    // recycler, root). Moving an id to another slot requires updating both the table and this cast
    // list.
    super(bindingComponent, root, (CoordinatorLayout) bindings[2], (AppBarLayout) bindings[3], (FrameLayout) bindings[4]
, (PtrFrameLayout) bindings[1], (RecyclerView) bindings[5], (FrameLayout) bindings[0]
    );
    // rootLayout was set by the super call, and its tag is cleared before setRootTag attaches this
    // binding.
    rootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }
  /**
   * Sets the single dirty bit, then calls requestRebind().
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings runs, since the constructor leaves the flag
      // at 1.
      return mDirtyFlags != 0;
    }
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0x0L;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
