/*
 * Declares the injector for NumberFragment's fields; its nested Builder takes the fragment and
 * builds that injector.
 */
package com.meltavo.xreader.di.fragment.number;

import com.meltavo.xreader.module.main.number.NumberFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NumberFragmentSubcomponent extends AndroidInjector<NumberFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NumberFragment> {
    }
}
