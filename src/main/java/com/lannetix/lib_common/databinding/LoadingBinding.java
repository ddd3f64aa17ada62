/*
 * Declares the view holder for a loading layout with a LinearLayout container, a QMUILoadingView
 * and a text label, bound to a LoadingViewModel; the generated subclass supplies the views and the
 * update logic.
 */
package com.lannetix.lib_common.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.peldevia.common.states.LoadingViewModel;

public abstract class LoadingBinding extends ViewDataBinding {

/** Views with IDs. */
public final android.widget.LinearLayout container;
public final com.qmuiteam.qmui.widget.QMUILoadingView loadingView;
public final TextView label;

/** Internal view data. */
protected LoadingViewModel model;

/** Constructor. */

protected LoadingBinding(Object bindingComponent, View root_, android.widget.LinearLayout container, com.qmuiteam.qmui.widget.QMUILoadingView loadingView, TextView label) {
    // Reserves four observer slots, matching slots 0 to 3 used by the subclass.
    super(bindingComponent, root_, 4);
    this.container = container;
    this.loadingView = loadingView;
    this.label = label;
}

}
