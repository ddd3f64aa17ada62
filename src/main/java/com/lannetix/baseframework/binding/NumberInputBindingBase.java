/*
 * Abstract binding base for a number input screen: it keeps the EditText and a QqNumberViewModel
 * slot for subclasses, and reserves two observable slots in the superclass.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.meltavo.xreader.module.main.qq.QqNumberViewModel;

public abstract class NumberInputBindingBase extends ViewDataBinding {
    public final EditText input;
    protected QqNumberViewModel viewModel;
    protected NumberInputBindingBase(Object bindingComponent, View root, EditText input) {
        super(bindingComponent,  root,  2);
        this.input = input;
    }
}
