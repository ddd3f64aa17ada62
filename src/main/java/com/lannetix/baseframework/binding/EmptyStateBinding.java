/*
 * Binds an empty-state layout whose root RelativeLayout holds an icon and a description, which
 * mapBindings finds by id through viewIds. The layout has no variables and no observables, so a
 * rebind only clears the dirty flag.
 */
package com.lannetix.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmm.divination.R;

public final class EmptyStateBinding extends EmptyStateBaseBinding {

  private static final IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // mapBindings stores the views with these ids at indices 1 and 2 of the three-slot array, and
    // the root goes at index 0.
    viewIds.put(R.id.rv_empty_icon, 1);
    viewIds.put(R.id.tv_empty_desc, 2);
  }

  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  public EmptyStateBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }

  private EmptyStateBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag, and executeBindings clears it without touching any view.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
