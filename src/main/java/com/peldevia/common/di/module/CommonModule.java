/*
 * A class with no members; an instance is passed to the constructors of MapFactory,
 * PreferencesFactory and ServiceFactory.
 */
package com.peldevia.common.di.module;

public final class CommonModule {
}
