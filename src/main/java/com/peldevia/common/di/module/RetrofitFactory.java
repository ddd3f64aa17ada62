/*
 * A Dagger Factory that gets its Retrofit from AppLifecycle.provideRetrofit(). It resolves both
 * providers on every get() call and does not cache the result.
 */
package com.peldevia.common.di.module;

import android.content.Context;

import com.peldevia.common.inte.lifecycle.AppLifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Context> context;
  private final Provider<AppLifecycle> lifecycleProvider;

  public RetrofitFactory(
      NetworkModule module,
      Provider<Context> context,
      Provider<AppLifecycle> lifecycleProvider) {
    this.module = module;
    this.context = context;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override public Retrofit get() {
    // The Context provider is resolved before the AppLifecycle provider, but its value is not
    // used.
    context.get();
    // A null Retrofit from provideRetrofit() throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        lifecycleProvider.get().provideRetrofit(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
