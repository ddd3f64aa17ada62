/*
 * Abstract binding base for the number result card: it holds the four TextViews callers can reach,
 * plus the number type and view model a concrete subclass renders. Both setters are abstract, so
 * the subclass decides how a new value marks itself dirty.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meltavo.xreader.module.main.NumberSearchViewModel;
import com.meltavo.xreader.module.main.NumberType;

public abstract class NumberResultBindingBase extends ViewDataBinding {
    public final TextView flagText;
    public final TextView haomaText;
    protected NumberType numberType;
    public final TextView suggestionText;
    public final TextView titleText;
    protected NumberSearchViewModel viewModel;
    protected NumberResultBindingBase(Object bindingComponent, View root, TextView titleText, TextView haomaText, TextView suggestionText, TextView flagText) {
        // Two observable slots: the implementation uses slot 0 for the result field and slot 1 for
        // the view model.
        super(bindingComponent, root, 2);
        this.titleText = titleText;
        this.haomaText = haomaText;
        this.suggestionText = suggestionText;
        this.flagText = flagText;
    }

    public abstract void setNumberType(NumberType numberType);

    public abstract void setViewModel(NumberSearchViewModel numberSearchViewModel);
}
