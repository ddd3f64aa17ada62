/*
 * Declares a view holder whose only bound view is its RelativeLayout root; the subclass supplies
 * that view.
 */
package com.lannetix.lib_common.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class RelativeLayoutBinding extends ViewDataBinding {

/** Views with IDs. */
public final android.widget.RelativeLayout rootLayout;

/** Constructor. */

protected RelativeLayoutBinding(Object bindingComponent, View root_, android.widget.RelativeLayout rootLayout) {
    // Zero observer slots, because nothing in this layout is observed.
    super(bindingComponent, root_, 0);

    this.rootLayout = rootLayout;
}

}
