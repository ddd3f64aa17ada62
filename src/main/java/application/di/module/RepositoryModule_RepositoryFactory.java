/*
 * Assembles the AppLifecycle the framework receives at start-up. Each get call takes one value
 * from each of the five providers and passes them to AppModule.repository. That method wraps them
 * in a new anonymous AppLifecycle. The headers map is fetched but not used by that method.
 */
package application.di.module;

import application.di.ActivityLifecycleTracker;

import com.meltavo.xreader.helper.LaunchPrefs;
import com.peldevia.common.inte.lifecycle.AppLifecycle;
import com.peldevia.common.util.ForegroundTracker;
import com.peldevia.module.base.data.net.RetrofitClientFactory;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_RepositoryFactory implements Factory<AppLifecycle> {
  private final AppModule module;
  private final Provider<RetrofitClientFactory> apiClientBuilder;
  private final Provider<Map<String, String>> headers;
  private final Provider<LaunchPrefs> settingsStore;
  private final Provider<ForegroundTracker> taskScheduler;
  private final Provider<ActivityLifecycleTracker> lifecycleTracker;

  public RepositoryModule_RepositoryFactory(AppModule module,
      Provider<RetrofitClientFactory> apiClientBuilder,
      Provider<Map<String, String>> headers,
      Provider<LaunchPrefs> settingsStore,
      Provider<ForegroundTracker> taskScheduler,
      Provider<ActivityLifecycleTracker> lifecycleTracker) {
    this.module = module;
    this.apiClientBuilder = apiClientBuilder;
    this.headers = headers;
    this.settingsStore = settingsStore;
    this.taskScheduler = taskScheduler;
    this.lifecycleTracker = lifecycleTracker;
  }

  /**
   * Java evaluates the arguments left to right, so the client factory is fetched first and the
   * lifecycle tracker last. Every call asks all providers again and returns a new AppLifecycle.
   */
  @Override public AppLifecycle get() {
    return Preconditions.checkNotNull(
        module.repository(apiClientBuilder.get(), headers.get(), settingsStore.get(), taskScheduler.get(),
            lifecycleTracker.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
