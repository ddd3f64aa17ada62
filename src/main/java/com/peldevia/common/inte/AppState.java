package com.peldevia.common.inte;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds each Retrofit service once and keeps it. Retrofit itself is fetched on the first service
 * request, not when this object is made.
 */
public class AppState implements CommonContext {
  private final Provider<Retrofit> retrofit;
  private final Application application;
  private final Map<Class<?>, Object> services = new HashMap<>();

  public AppState(Provider<Retrofit> retrofit, Application application) {
    this.retrofit = retrofit;
    this.application = application;
  }

  @Override public final <T> T create(Class<T> service) {
    return obtainRetrofitService(service);
  }

  @Override public final synchronized <T> T obtainRetrofitService(Class<T> service) {
    Object instance = services.get(service);
    if (instance == null) {
      instance = retrofit.get().create(service);
      services.put(service, instance);
    }
    return service.cast(instance);
  }
}
