package application.di.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import application.UChatApplication;
import application.di.ActivityLifecycleTracker;

import com.google.gson.Gson;
import com.meltavo.xreader.data.net.GsonProvider;
import com.meltavo.xreader.helper.LaunchPrefs;
import com.peldevia.common.base.init.AppInitializer;
import com.peldevia.common.inte.lifecycle.AppLifecycle;
import com.peldevia.common.util.AppHolder;
import com.peldevia.common.util.ForegroundTracker;
import com.peldevia.common.util.Logger;
import com.peldevia.event.CrashHandler;
import com.peldevia.event.EventEngine;
import com.peldevia.event.EventStore;
import com.peldevia.module.base.data.net.ApiConfig;
import com.peldevia.module.base.data.net.RetrofitClientFactory;

import dagger.Module;
import dagger.Provides;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * The app's own bindings. AppComponent reaches each through its factory in this package.
 */
@Module
public final class AppModule {

    @Provides
    Gson gson() {
        return GsonProvider.getInstance().getGson();
    }

    @Provides
    LaunchPrefs settingsStore(SharedPreferences prefs, Map<String, String> params) {
        return new LaunchPrefs(prefs, params);
    }

    @Provides
    ForegroundTracker taskScheduler() {
        return ForegroundTracker.getInstance();
    }

    /**
     * Built after the foreground tracker, which is the order the two are registered in.
     */
    @Provides
    ActivityLifecycleTracker activityLifecycleTracker(ForegroundTracker taskScheduler) {
        return new ActivityLifecycleTracker();
    }

    /**
     * What the application hands the framework: the start-up work, the two activity trackers and
     * Retrofit.
     */
    @Provides
    AppLifecycle repository(final RetrofitClientFactory apiClientBuilder, Map<String, String> headers,
                            final LaunchPrefs settingsStore, final ForegroundTracker taskScheduler,
                            final ActivityLifecycleTracker lifecycleTracker) {
        return new AppLifecycle() {
            @Override
            public void injectAppInitializers(List<AppInitializer> initializers) {
                initializers.add(new AppInitializer() {
                    @Override
                    public void init(Application application) {
                        AppHolder.app = application;
                        AppHolder.application = application;
                        AppHolder.context = application;
                        Logger.init(true, application.getPackageName());
                        // Installed after any earlier handler, which it hands each crash on to.
                        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
                        EventStore.initialize(application.getFilesDir().getAbsolutePath());
                        EventEngine.getInstance().start();
                        // The server statuses ActivityLifecycleTracker redirects on.
                        ApiConfig.validStatusCodes.add(1000);
                        ApiConfig.validStatusCodes.add(1004);
                    }
                });
            }

            @Override
            public void injectActivityLifecycles(List<Application.ActivityLifecycleCallbacks> lifecycles) {
                lifecycles.add(taskScheduler);
                lifecycles.add(lifecycleTracker);
            }

            /**
             * Base URL and request params are set on every launch before Retrofit is first built.
             */
            @Override
            public Retrofit provideRetrofit() {
                settingsStore.fillParams(AppHolder.context);
                return apiClientBuilder.getRetrofit();
            }
        };
    }

    @Provides
    UChatApplication appInstance(Context context) {
        return (UChatApplication) context;
    }
}
