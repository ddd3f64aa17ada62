/*
 * Declares the injector that fills FragmentContainActivity's fields; its nested Builder takes the
 * activity and builds that injector.
 */
package com.meltavo.xreader.di.contain;

import com.meltavo.xreader.module.common.FragmentContainActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FragmentContainActivitySubcomponent extends AndroidInjector<FragmentContainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FragmentContainActivity> {
    }
}
