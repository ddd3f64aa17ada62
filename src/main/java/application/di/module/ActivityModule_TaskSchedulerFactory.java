/*
 * Returns the ForegroundTracker from AppModule.taskScheduler on each get call; a null from the
 * module fails the non-null check with the message shown instead of being returned.
 */
package application.di.module;

import com.peldevia.common.util.ForegroundTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_TaskSchedulerFactory implements Factory<ForegroundTracker> {
  private final AppModule module;

  public ActivityModule_TaskSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override public ForegroundTracker get() {
    return Preconditions.checkNotNull(
        module.taskScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
