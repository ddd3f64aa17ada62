/*
 * Binds a plain RelativeLayout root with no variables or observed fields, so a rebind only clears
 * the dirty flag.
 */
package com.lannetix.lib_common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public final class RelativeLayoutBindingImpl extends RelativeLayoutBinding {

/** Data binding. */
private static final ViewDataBinding.IncludedLayouts sIncludes;
static {
    sIncludes = null;
}

private static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = null;
}

/** Instance bindings. */
// Dirty flag
private long dirtyFlags = -1L;

/** Constructor. */

public RelativeLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One entry: index 0 is the root itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
}

private RelativeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (android.widget.RelativeLayout) bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
}

/** Data binding. */
@Override public final void invalidateAll() {
    synchronized (this) {
        // Bit 1 is the only flag used; it keeps the first bind pending until executeBindings runs.
        dirtyFlags = 1L;
    }
    requestRebind();
}

@Override public final boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
        return false;
    }
}

@Override protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
}

@Override public final boolean setVariable(int variableId, Object variable) {
    // Reports every variable ID as set but stores nothing.
    return true;
}

/** Bindings. */
@Override
protected final void executeBindings() {
    synchronized (this) {
        // Clearing the flag makes hasPendingBindings return false; no view is changed.
        this.dirtyFlags = 0;
    }
}

}
