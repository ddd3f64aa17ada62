/*
 * Declares the injector for SplashActivity's fields; its nested Builder takes the activity and
 * builds it.
 */
package com.meltavo.xreader.di.splash;

import com.mivavan.splash.SplashActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
    }
}
