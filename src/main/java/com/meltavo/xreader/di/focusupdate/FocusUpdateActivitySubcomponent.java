/*
 * Declares the injector that fills FocusUpdateActivity's fields; its nested Builder takes the
 * activity and builds that injector.
 */
package com.meltavo.xreader.di.focusupdate;

import com.meltavo.xreader.module.common.focusupdate.FocusUpdateActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FocusUpdateActivitySubcomponent extends AndroidInjector<FocusUpdateActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FocusUpdateActivity> {
    }
}
