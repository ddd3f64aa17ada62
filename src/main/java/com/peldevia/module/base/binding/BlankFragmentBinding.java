package com.peldevia.module.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding for base_blank_fragment. Its only mapped view is the root FrameLayout, and it has no
 * variables or observed fields. The constructor maps one view, clears its tag, stores this binding
 * on the root through setRootTag and calls invalidateAll. mDirtyFlags is the only state that
 * invalidateAll, hasPendingBindings and executeBindings share, all under this object's lock:
 * invalidateAll sets it to 1 and executeBindings resets it to 0.
 */
public class BlankFragmentBinding extends BlankFragmentBindingBase  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * -1 marks every bit dirty until the constructor's invalidateAll() call sets it to 1.
   */
  private long mDirtyFlags = -1L;
  private final FrameLayout mboundView0;
  
  public BlankFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a one-slot array, with the root at index 0. No include or id table is
    // passed, so nothing else is looked up.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private BlankFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the mapped view's tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // No fields are observed, so a change never reports that a rebind is needed.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any id and stores nothing.
    return true;
  }
}
