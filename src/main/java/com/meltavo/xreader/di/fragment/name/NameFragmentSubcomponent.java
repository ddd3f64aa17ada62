/*
 * Declares the injector for NameFragment's fields; its nested Builder takes the fragment and
 * builds that injector.
 */
package com.meltavo.xreader.di.fragment.name;

import com.meltavo.xreader.module.main.name.NameFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NameFragmentSubcomponent extends AndroidInjector<NameFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NameFragment> {
    }
}
