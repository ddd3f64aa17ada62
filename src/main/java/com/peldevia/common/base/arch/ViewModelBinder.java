/*
 * Sets the view model into a BaseFragment's protected field; must run before the fragment's
 * onCreate.
 */
package com.peldevia.common.base.arch;

import android.databinding.ViewDataBinding;

public final class ViewModelBinder<B extends ViewDataBinding, VM extends BaseViewModel> {
    public static <B extends ViewDataBinding, VM extends BaseViewModel> void setViewModel(BaseFragment<B, VM> fragment, VM viewModel) {
        fragment.viewModel = viewModel;
    }
}
