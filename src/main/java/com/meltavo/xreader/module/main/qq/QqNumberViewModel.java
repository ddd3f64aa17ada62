package com.meltavo.xreader.module.main.qq;

import android.databinding.ObservableField;

import com.meltavo.xreader.module.main.NumberSearchViewModel;

/**
 * QQ number lookup (layout fragment_qq): the keyword is the text bound to the input field.
 */
public class QqNumberViewModel extends NumberSearchViewModel {

    public ObservableField<String> textField = new ObservableField<>();

    @Override
    protected final void onBeforeSearch() {
        hideKeyboard();
    }

    @Override
    protected final String getKeyword() {
        return textField.get();
    }
}
