/*
 * Dagger factory that creates a new HeaderInterceptor on every get(), each time passing the
 * headers map requested from its provider.
 */
package com.meltavo.xreader.data.net;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class HeaderInterceptorFactory implements Factory<HeaderInterceptor> {
  private final Provider<Map<String, String>> headersMapProvider;

  public HeaderInterceptorFactory(Provider<Map<String, String>> headersMapProvider) {
    this.headersMapProvider = headersMapProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return new HeaderInterceptor(headersMapProvider.get());
  }
}
