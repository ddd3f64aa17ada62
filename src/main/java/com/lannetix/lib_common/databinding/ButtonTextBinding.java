/*
 * Declares the view holder for a layout with a button and a text label, bound to an
 * ErrorViewModel; the generated subclass fills these views in and drives their updates.
 */
package com.lannetix.lib_common.databinding;

import android.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;

import com.peldevia.common.states.ErrorViewModel;

public abstract class ButtonTextBinding extends ViewDataBinding {

/** Views with IDs. */
public final Button button;
public final TextView label;

/** Internal view data. */
protected ErrorViewModel model;

/** Constructor. */

protected ButtonTextBinding(Object bindingComponent, android.view.View root_, Button button, TextView label) {
    // The 4 is the number of observer slots that the subclass registers, 0 to 3.
    super(bindingComponent, root_, 4);
    this.button = button;
    this.label = label;
}

}
