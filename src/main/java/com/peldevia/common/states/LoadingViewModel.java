/*
 * Holds the bindable state of a loading page as observables a layout can bind to, with selected
 * starting true, show starting false and a default message text.
 */
package com.peldevia.common.states;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * 加载中页面的ViewModel
 */
public final class LoadingViewModel extends BaseObservable {

    public ObservableBoolean selected = new ObservableBoolean(true);

    public ObservableBoolean show = new ObservableBoolean(false);

    public ObservableField<String> text = new ObservableField<>("加载中...");

}
