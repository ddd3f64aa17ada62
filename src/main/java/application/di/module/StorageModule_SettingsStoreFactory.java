/*
 * Makes a new LaunchPrefs on each get call from the SharedPreferences and string map its two
 * providers return, through AppModule.settingsStore. That LaunchPrefs is the object
 * provideRetrofit calls fillParams on.
 */
package application.di.module;

import android.content.SharedPreferences;

import com.meltavo.xreader.helper.LaunchPrefs;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_SettingsStoreFactory implements Factory<LaunchPrefs> {
  private final AppModule module;
  private final Provider<SharedPreferences> prefs;
  private final Provider<Map<String, String>> params;

  public StorageModule_SettingsStoreFactory(AppModule module, Provider<SharedPreferences> prefs,
      Provider<Map<String, String>> params) {
    this.module = module;
    this.prefs = prefs;
    this.params = params;
  }

  @Override public LaunchPrefs get() {
    return Preconditions.checkNotNull(
        module.settingsStore(prefs.get(), params.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
