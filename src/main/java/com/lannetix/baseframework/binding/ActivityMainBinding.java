/*
 * Binding for the main activity layout: it hands four views to FrameTabsBinding's fields and keeps
 * one view model variable. executeBindings only clears the dirty flags, so no view values are
 * written from the model.
 */
package com.lannetix.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mmm.divination.R;
import com.peldevia.common.widg.StableFragmentTabHost;
import com.meltavo.xreader.module.main.UpdateViewModel;

public final class ActivityMainBinding extends FrameTabsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers index the 5-entry array filled by mapBindings; slot 0 is the root LinearLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.header, 1);
    sViewsWithIds.put(R.id.lay_content, 2);
    sViewsWithIds.put(R.id.tabhost, 3);
    sViewsWithIds.put(android.R.id.tabcontent, 4);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed out of numeric order: tabcontent (4) becomes bottomFrame and tabhost (3)
    // becomes tabHost, following FrameTabsBinding's parameter order.
    super(bindingComponent, root, (FrameLayout) bindings[1]
        , (FrameLayout) bindings[2]
        , (FrameLayout) bindings[4]
        , (StableFragmentTabHost) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidate bit; onChangeViewModel sets 0x1.
        mDirtyFlags = 0x2L;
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
      boolean variableSet = true;
      // variable id 1 is the view model
      if (1 == variableId) {
          // The model is only stored: no observer is registered here and no dirty bit is raised.
          this.viewModel = (UpdateViewModel) variable;
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  // Called when an observed field changes
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModel(fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
