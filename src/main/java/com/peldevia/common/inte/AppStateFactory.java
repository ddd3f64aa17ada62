/*
 * Builds an AppState on each get call and passes it the Retrofit provider itself. Retrofit is
 * therefore first requested only when AppState builds a service.
 */
package com.peldevia.common.inte;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppStateFactory implements Factory<AppState> {
  private final Provider<Retrofit> retrofit;
  private final Provider<Application> application;

  public AppStateFactory(Provider<Retrofit> retrofit, Provider<Application> application) {
    this.retrofit = retrofit;
    this.application = application;
  }

  @Override public AppState get() {
    return new AppState(retrofit, application.get());
  }
}
