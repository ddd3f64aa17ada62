package com.peldevia.module.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class BlankFragmentBinding extends BlankFragmentBindingBase  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * -1 marks every bit dirty until the constructor's d() call sets it to 1.
   */
  private long mDirtyFlags = -1L;
  private final FrameLayout mboundView0;
  
  public BlankFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // One bound view, the root FrameLayout at index 0.
    this(bindingComponent, root, a(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private BlankFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's layout tag that the mapper matched on.
    this.mboundView0.setTag(null);
    a(root);
    d();
  }
  /**
   * Sets the single dirty bit, then calls g().
   */
  @Override
  public void d() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    g();
  }
  @Override
  public boolean e() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  protected void c() {
    synchronized(this) {
      mDirtyFlags = 0x0L;
    }
  }
  @Override
  protected boolean a(int localFieldId, int fieldId) {
    return false;
  }

  /**
   * Always reports the variable as handled and ignores its value.
   */
  @Override
  public boolean a(int variableId, Object variable) {
    return true;
  }
}
