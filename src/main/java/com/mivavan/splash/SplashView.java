/*
 * Lets SplashPresenter ask its screen to open the main screen.
 */
package com.mivavan.splash;

public interface SplashView {
    /**
     * 跳转到主界面
     */
    void navigateToMain();
}
