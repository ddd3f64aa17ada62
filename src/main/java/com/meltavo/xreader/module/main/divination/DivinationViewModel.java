package com.meltavo.xreader.module.main.divination;

import android.databinding.ObservableField;

import com.meltavo.xreader.module.main.NumberSearchViewModel;

/**
 * Phone number lookup (layout fragment_phone): the keyword is the text bound to the input field.
 */
public final class DivinationViewModel extends NumberSearchViewModel {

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
