package com.peldevia.module.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.peldevia.module.base.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binding for base_list_refresh_layout. Slot 0 is the root FrameLayout, which is exposed as the
 * base's rootLayout field rather than kept privately. Slot 1 is the PtrFrameLayout and slot 2 the
 * RecyclerView. It declares no variables, and mDirtyFlags, under this object's lock, tracks a
 * single pending rebind.
 */
public class RefreshLayoutBinding extends RefreshLayoutBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pullToRefreshLayout, 1);
    // Slot numbers follow this table; the private constructor's casts rely on them.
    sViewsWithIds.put(R.id.recycleView, 2);
  }
  private long mDirtyFlags = -1L;
  public RefreshLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // Three slots: the root plus the two views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RefreshLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to the base's (pull-to-refresh, recycler, root) parameters: slot 1, slot
    // 2, slot 0.
    super(bindingComponent, root, (PtrFrameLayout) bindings[1], (RecyclerView) bindings[2], (FrameLayout) bindings[0]
    );
    // rootLayout was already assigned by the super call, so its tag can be cleared here, before
    // setRootTag.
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
      // True from construction until executeBindings first runs, since the constructor leaves the
      // flag at 1.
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
