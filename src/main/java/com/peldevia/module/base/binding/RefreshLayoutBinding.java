package com.peldevia.module.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.peldevia.module.base.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshLayoutBinding extends RefreshLayoutBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pullToRefreshLayout, 1);
    // Only two ids are mapped. The root takes index 0 without an entry here.
    sViewsWithIds.put(R.id.recycleView, 2);
  }
  private long mDirtyFlags = -1L;
  public RefreshLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // Array size 3 is the root plus two id'd views.
    this(bindingComponent, root, a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RefreshLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (PtrFrameLayout) bindings[1], (RecyclerView) bindings[2], (FrameLayout) bindings[0]
    );
    // The root is kept as rootLayout, so its layout tag is cleared through that field.
    rootLayout.setTag(null);
    a(root);
    // rebind dirty flags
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

  @Override
  public boolean a(int variableId, Object variable) {
    return true;
  }
}
