/*
 * Binding for the splash layout that exposes its image, loading container, loading indicator and
 * status text through LoadingBaseBinding. It keeps no variables and observes no fields, so a
 * rebind only clears the dirty flags.
 */
package com.lannetix.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmm.divination.R;
import com.qmuiteam.qmui.widget.QMUILoadingView;

public final class ActivitySplashBinding extends LoadingBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 to 4 of the 5-entry array from mapBindings, which the constructor passes on
   * as icon, container, loadingView and message. Slot 0 is the root RelativeLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cover, 1);
    sViewsWithIds.put(R.id.ll_loading, 2);
    sViewsWithIds.put(R.id.progressBar1, 3);
    sViewsWithIds.put(R.id.tv_status, 4);
  }

  private long mDirtyFlags = -1L;

  private final RelativeLayout mboundView0;

  public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivitySplashBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1]
        , (LinearLayout) bindings[2]
        , (QMUILoadingView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit this class sets; executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Every variable id is reported as set, and nothing is stored.
      boolean variableSet = true;
      return variableSet;
  }

  // Called when an observed field changes; this layout observes nothing
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
