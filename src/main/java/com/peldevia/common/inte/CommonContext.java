package com.peldevia.common.inte;

/**
 * The application's service entry: hands out Retrofit services. create and
 * obtainRetrofitService give the same service for the same interface.
 */
public interface CommonContext {
  <T> T create(Class<T> service);

  <T> T obtainRetrofitService(Class<T> service);
}
