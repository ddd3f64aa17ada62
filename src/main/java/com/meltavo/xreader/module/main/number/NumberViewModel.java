package com.meltavo.xreader.module.main.number;

import android.databinding.ObservableField;

import com.meltavo.xreader.module.main.NumberSearchViewModel;
import com.meltavo.xreader.module.main.NumberType;

/**
 * Car plate lookup (layout fragment_car): the keyword is the text bound to the input field.
 */
public final class NumberViewModel extends NumberSearchViewModel {

    public ObservableField<String> inputText = new ObservableField<>();

    /**
     * The car binding's button action.
     */
    public final void query(NumberType type) {
        search(type);
    }

    @Override
    protected final void onBeforeSearch() {
        hideKeyboard();
    }

    @Override
    protected final String getKeyword() {
        return inputText.get();
    }
}
