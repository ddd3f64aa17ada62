package com.peldevia.module.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevia.module.base.R;

/**
 * Binding for base_list_footer_loading. The root RelativeLayout takes slot 0, and the loading_more
 * layout, progress bar and text view take slots 1 to 3. The last three are exposed through
 * LoadingFooterBindingBase; there are no variables. mDirtyFlags, under this object's lock, is the
 * only state: invalidateAll sets it to 1 and requests a rebind, and executeBindings resets it to
 * 0.
 */
public class LoadingFooterBinding extends LoadingFooterBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the casts in the private constructor; for example, slot 2 is
    // cast to ProgressBar.
    sViewsWithIds.put(R.id.loading_more_layout, 1);
    sViewsWithIds.put(R.id.loading_more_pb, 2);
    sViewsWithIds.put(R.id.loading_more_tv, 3);
  }
  private long mDirtyFlags = -1L;
  private final RelativeLayout mboundView0;
  
  public LoadingFooterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // An array size of 4 covers the root at slot 0 plus the three views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LoadingFooterBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (LinearLayout) bindings[1], (ProgressBar) bindings[2], (TextView) bindings[3]
    );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Only the root's tag is cleared here, before setRootTag attaches this binding to the root.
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
