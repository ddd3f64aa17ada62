/*
 * Injects a SplashPresenter into the presenter field of a SplashActivity.
 */
package com.mivavan.splash;

/**
 * 绑定对象
 *
 */
public final class SplashBinder {

    public static void bindPresenter(SplashActivity activity, SplashPresenter presenter) {
        activity.presenter = presenter;
    }

}
