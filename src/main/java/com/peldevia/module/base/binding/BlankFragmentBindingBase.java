/*
 * Abstract base for BlankFragmentBinding; it adds no fields and registers 0 observable fields with
 * ViewDataBinding.
 */
package com.peldevia.module.base.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BlankFragmentBindingBase extends ViewDataBinding {

  protected BlankFragmentBindingBase(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
