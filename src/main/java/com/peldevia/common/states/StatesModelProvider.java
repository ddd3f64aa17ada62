/*
 * Supplies the ObservableInt whose bit flags StateObserver watches, plus the loading and error
 * view models that StatesViewControl binds, with defaults used when these return null.
 */
package com.peldevia.common.states;

import android.databinding.ObservableInt;

/**
 * 为StateObserver提供状态相关的Model
 */
public interface StatesModelProvider {

    ObservableInt getStateModel();

    /**
     * @return 为StateObserver提供加载中页面绑定的Model对象， null将使用默认Model
     */
    LoadingViewModel getLoadingModel();

    /**
     * @return 为StateObserver提供错误页面面绑定的Model对象， null将使用默认Model
     */
    ErrorViewModel getErrorModel();
}
