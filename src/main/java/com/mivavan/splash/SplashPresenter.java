/*
 * Runs the launch logic: on a first launch it stores the version code and fills launch parameters,
 * then always asks the attached SplashView to open the main screen.
 */
package com.mivavan.splash;

import com.peldevia.common.base.arch.BaseViewModel;
import com.peldevia.common.util.AppHolder;
import com.meltavo.xreader.helper.LaunchPrefs;

import java.util.Map;

public final class SplashPresenter extends BaseViewModel {

    private SplashView view;

    private LaunchPrefs repository;

    private Map<String, String> params;

    @Override
    public final void initData() {
        if (repository.isFirstLaunch()) {
            repository.saveVersionCode(AppHolder.context);
            repository.fillParams(AppHolder.context);
        }

        // attachView must run before initData, because view is used here without a null check.
        view.navigateToMain();
    }

    public SplashPresenter(LaunchPrefs repository, Map<String, String> params) {
        this.repository = repository;
        this.params = params;
    }

    public final void attachView(SplashView view) {
        this.view = view;
    }
}
