/*
 * Each get call returns the Gson that GsonProvider's instance holds, through AppModule.gson; a
 * null there fails the non-null check.
 */
package application.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_GsonFactory implements Factory<Gson> {
  private final AppModule module;

  public NetworkModule_GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override public Gson get() {
    return Preconditions.checkNotNull(
        module.gson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
