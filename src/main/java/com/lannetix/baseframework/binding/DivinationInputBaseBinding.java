/*
 * Abstract data-binding base for a layout with one EditText: it exposes the field as input, keeps
 * a DivinationViewModel for subclasses and reserves two observable slots.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.meltavo.xreader.module.main.divination.DivinationViewModel;

public abstract class DivinationInputBaseBinding extends ViewDataBinding {

  public final EditText input;

  protected DivinationViewModel viewModel;

  protected DivinationInputBaseBinding(Object _bindingComponent, View _root, EditText input) {
    super(_bindingComponent, _root, 2);
    this.input = input;
  }
}
