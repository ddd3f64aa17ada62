/*
 * Abstract data-binding base for a layout with one EditText: it exposes it as input, keeps a
 * NumberViewModel for subclasses and reserves two observable slots.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.meltavo.xreader.module.main.number.NumberViewModel;

public abstract class EditTextBaseBinding extends ViewDataBinding {

  public final EditText input;

  protected NumberViewModel viewModel;

  protected EditTextBaseBinding(Object _bindingComponent, View _root, EditText input) {
    super(_bindingComponent, _root, 2);
    this.input = input;
  }
}
