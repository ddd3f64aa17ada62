/*
 * Sets the view model and AppState callbacks into a BaseActivity's protected fields from within
 * its package; both must be set before initView, which passes them on to the view model.
 */
package com.peldevia.common.base.arch;

import android.databinding.ViewDataBinding;

import com.peldevia.common.inte.AppState;

public final class BaseActivityBinder<B extends ViewDataBinding, VM extends BaseViewModel> {
    public static <B extends ViewDataBinding, VM extends BaseViewModel> void setViewModel(BaseActivity<B, VM> activity, VM viewModel) {
        activity.viewModel = viewModel;
    }

    public static <B extends ViewDataBinding, VM extends BaseViewModel> void setCallbacks(BaseActivity<B, VM> activity, AppState callbacks) {
        activity.callbacks = callbacks;
    }
}
