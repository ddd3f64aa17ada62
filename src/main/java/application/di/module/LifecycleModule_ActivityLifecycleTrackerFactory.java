/*
 * Builds an ActivityLifecycleTracker on each get call through AppModule.activityLifecycleTracker.
 * It first pulls a ForegroundTracker from its provider, so that tracker is made before the
 * lifecycle tracker even though the module method does not use the argument.
 */
package application.di.module;

import application.di.ActivityLifecycleTracker;

import com.peldevia.common.util.ForegroundTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LifecycleModule_ActivityLifecycleTrackerFactory implements Factory<ActivityLifecycleTracker> {
  private final AppModule module;
  private final Provider<ForegroundTracker> taskScheduler;

  public LifecycleModule_ActivityLifecycleTrackerFactory(AppModule module,
      Provider<ForegroundTracker> taskScheduler) {
    this.module = module;
    this.taskScheduler = taskScheduler;
  }

  @Override public ActivityLifecycleTracker get() {
    return Preconditions.checkNotNull(
        module.activityLifecycleTracker(taskScheduler.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
