/*
 * Abstract data-binding base for a layout with one EditText: it exposes it as input, keeps a
 * NameViewModel for subclasses and reserves four observable slots.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.meltavo.xreader.module.main.name.NameViewModel;

public abstract class NameInputBaseBinding extends ViewDataBinding {

  public final EditText input;

  protected NameViewModel viewModel;

  protected NameInputBaseBinding(Object _bindingComponent, View _root, EditText input) {
    super(_bindingComponent, _root, 4);
    this.input = input;
  }
}
