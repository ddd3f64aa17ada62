package com.peldevia.module.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevia.module.base.R;

/**
 * Binding for base_list_empty. It maps the root LinearLayout plus three views with ids (icon,
 * title, description) and hands the three to EmptyStateBindingBase's public fields; it declares no
 * variables. mDirtyFlags, guarded by this object's lock, is set to 1 by invalidateAll and back to
 * 0 by executeBindings.
 */
public class EmptyStateBinding extends EmptyStateBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The values are slot numbers in the array that mapBindings returns, and slot 0 is always the
    // root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_empty_icon, 1);
    sViewsWithIds.put(R.id.tv_empty_title, 2);
    sViewsWithIds.put(R.id.tv_empty_desc, 3);
  }
  /**
   * Starts at -1 with all bits set, so hasPendingBindings already reports true before
   * invalidateAll narrows the flag to 1.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  
  
  public EmptyStateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: the root plus the three views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private EmptyStateBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order differs from the put order: slot 3 (tv_empty_desc) is passed before slot 2
    // (tv_empty_title), which matches the base constructor's (icon, desc, title) parameters.
    super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the root.
    this.mboundView0.setTag(null);
    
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
      // True from construction until executeBindings first runs, because the constructor leaves
      // the flag at 1.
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
