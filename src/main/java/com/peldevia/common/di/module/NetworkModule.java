/*
 * A class with no members; an instance is passed to the RetrofitFactory constructor.
 */
package com.peldevia.common.di.module;

public final class NetworkModule {
}
