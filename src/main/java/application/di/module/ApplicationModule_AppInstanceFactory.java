/*
 * Supplies the application on each get call by taking a Context from its provider and passing it
 * to AppModule.appInstance, which casts it to UChatApplication. A Context of another type fails
 * that cast, and a null result fails the non-null check.
 */
package application.di.module;

import android.content.Context;

import application.UChatApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_AppInstanceFactory implements Factory<UChatApplication> {
  private final AppModule module;
  private final Provider<Context> context;

  public ApplicationModule_AppInstanceFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override public UChatApplication get() {
    return Preconditions.checkNotNull(
        module.appInstance(context.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
