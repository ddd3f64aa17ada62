/*
 * Declares the injector that fills AboutFragment's fields; its nested Builder takes the fragment
 * and builds that injector.
 */
package com.meltavo.xreader.di.about;

import com.meltavo.xreader.module.common.about.AboutFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AboutFragment> {
    }
}
