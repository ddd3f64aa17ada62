/*
 * Abstract data-binding base with no view fields that keeps an AboutViewModel for subclasses and
 * reserves one observable slot.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.meltavo.xreader.module.common.about.AboutViewModel;

public abstract class SingleItemBaseBinding extends ViewDataBinding {

  protected AboutViewModel viewModel;

  protected SingleItemBaseBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 1);
  }
}
