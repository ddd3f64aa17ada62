/*
 * Declares the injector for DrawerFragment's fields; its nested Builder takes the fragment and
 * builds that injector.
 */
package com.meltavo.xreader.di.fragment.drawer;

import com.meltavo.xreader.module.main.drawer.DrawerFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DrawerFragmentSubcomponent extends AndroidInjector<DrawerFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DrawerFragment> {
    }
}
