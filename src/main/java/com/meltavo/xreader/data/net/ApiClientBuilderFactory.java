/*
 * Dagger factory that builds a new ApiClientBuilder from three providers each time get() is
 * called.
 */
package com.meltavo.xreader.data.net;

import com.google.gson.Gson;
import com.peldevia.module.base.data.net.sign.SignInterceptor;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ApiClientBuilderFactory implements Factory<ApiClientBuilder> {
  private final Provider<Map<String, String>> commonHeadersProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SignInterceptor> clientSignBuilderProvider;

  public ApiClientBuilderFactory(Provider<Map<String, String>> commonHeadersProvider,
                                 Provider<Gson> gsonProvider,
                                 Provider<SignInterceptor> clientSignBuilderProvider) {
    this.commonHeadersProvider = commonHeadersProvider;
    this.gsonProvider = gsonProvider;
    this.clientSignBuilderProvider = clientSignBuilderProvider;
  }

  @Override
  public ApiClientBuilder get() {
    // Every call asks each provider again. Whether the headers map, Gson and SignInterceptor are
    // shared across builders therefore depends on how those providers are scoped.
    return new ApiClientBuilder(commonHeadersProvider.get(), gsonProvider.get(), clientSignBuilderProvider.get());
  }
}
