/*
 * Declares the injector for MainActivity's fields; its nested Builder takes the activity and
 * builds it.
 */
package com.meltavo.xreader.di.main;

import com.meltavo.xreader.module.main.MainActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
}
