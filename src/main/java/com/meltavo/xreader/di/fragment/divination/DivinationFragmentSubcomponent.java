/*
 * Declares the injector that fills DivinationFragment's fields; its nested Builder takes the
 * fragment and builds that injector.
 */
package com.meltavo.xreader.di.fragment.divination;

import com.meltavo.xreader.module.main.divination.DivinationFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DivinationFragmentSubcomponent extends AndroidInjector<DivinationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DivinationFragment> {
    }
}
