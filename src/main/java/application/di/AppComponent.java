package application.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import application.UChatApplication;
import application.di.ApplicationComponent.ApplicationComponentBuilder;
import application.di.module.ActivityModule_TaskSchedulerFactory;
import application.di.module.AppModule;
import application.di.module.ApplicationModule_AppInstanceFactory;
import application.di.module.LifecycleModule_ActivityLifecycleTrackerFactory;
import application.di.module.NetworkModule_GsonFactory;
import application.di.module.RepositoryModule_RepositoryFactory;
import application.di.module.StorageModule_SettingsStoreFactory;

import com.mivavan.splash.SplashActivity;
import com.mivavan.splash.SplashBinder;
import com.mivavan.splash.SplashPresenter;
import com.peldevia.common.base.BaseActivityInjector;
import com.peldevia.common.base.BaseApplicationSetters;
import com.peldevia.common.base.arch.BaseActivityBinder;
import com.peldevia.common.base.arch.ViewModelBinder;
import com.peldevia.common.di.module.CommonModule;
import com.peldevia.common.di.module.MapFactory;
import com.peldevia.common.di.module.NetworkModule;
import com.peldevia.common.di.module.PreferencesFactory;
import com.peldevia.common.di.module.RetrofitFactory;
import com.peldevia.common.di.module.ServiceFactory;
import com.peldevia.common.inte.AppLifecycleRegistry;
import com.peldevia.common.inte.AppLifecycleRegistryFactory;
import com.peldevia.common.inte.AppState;
import com.peldevia.common.inte.AppStateFactory;
import com.peldevia.common.inte.CommonContext;
import com.peldevia.common.inte.lifecycle.ActivityLifecycleHelper;
import com.peldevia.common.inte.lifecycle.ActivityLifecycleHelperFactory;
import com.peldevia.common.inte.lifecycle.AppLifecycle;
import com.peldevia.common.inte.lifecycle.listener.LifecycleListener;
import com.peldevia.common.inte.lifecycle.listener.LifecycleListenerFactory;
import com.peldevia.common.util.ForegroundTracker;
import com.peldevia.module.base.data.net.RetrofitClientFactory;
import com.peldevia.module.base.data.net.sign.SignInterceptor;
import com.meltavo.xreader.data.net.ApiClientBuilderFactory;
import com.meltavo.xreader.data.net.HeaderInterceptorFactory;
import com.meltavo.xreader.di.about.AboutFragmentSubcomponent;
import com.meltavo.xreader.di.contain.FragmentContainActivitySubcomponent;
import com.meltavo.xreader.di.focusupdate.FocusUpdateActivitySubcomponent;
import com.meltavo.xreader.di.fragment.divination.DivinationFragmentSubcomponent;
import com.meltavo.xreader.di.fragment.drawer.DrawerFragmentSubcomponent;
import com.meltavo.xreader.di.fragment.name.NameFragmentSubcomponent;
import com.meltavo.xreader.di.fragment.number.NumberFragmentSubcomponent;
import com.meltavo.xreader.di.main.MainActivitySubcomponent;
import com.meltavo.xreader.di.splash.SplashActivitySubcomponent;
import com.meltavo.xreader.helper.LaunchPrefs;
import com.meltavo.xreader.module.common.FragmentContainActivity;
import com.meltavo.xreader.module.common.a.AboutFragment;
import com.meltavo.xreader.module.common.a.AboutViewModel;
import com.meltavo.xreader.module.common.focusupdate.FocusUpdateActivity;
import com.meltavo.xreader.module.common.focusupdate.FocusUpdateViewModel;
import com.meltavo.xreader.module.main.MainActivity;
import com.meltavo.xreader.module.main.UpdateViewModel;
import com.meltavo.xreader.module.main.divination.DivinationFragment;
import com.meltavo.xreader.module.main.divination.DivinationViewModel;
import com.meltavo.xreader.module.main.drawer.DrawerFragment;
import com.meltavo.xreader.module.main.drawer.DrawerViewModel;
import com.meltavo.xreader.module.main.name.NameFragment;
import com.meltavo.xreader.module.main.name.NameViewModel;
import com.meltavo.xreader.module.main.number.NumberFragment;
import com.meltavo.xreader.module.main.number.NumberViewModel;

import dagger.android.DispatchingAndroidInjector;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Root injection graph for the application. It is built once through builder() and holds one field
 * per shared binding. The activity and fragment injector builders are inner classes that read
 * those fields directly.
 */
public final class AppComponent implements ApplicationComponent {
    private javax.a.a<Map<String, String>> headers;
    private javax.a.a<com.google.gson.e> gson;
    private HeaderInterceptorFactory apiFactory;
    private javax.a.a<SignInterceptor> okHttpClient;
    private ApiClientBuilderFactory dataSourceFactory;
    private javax.a.a<RetrofitClientFactory> dataSource;
    private javax.a.a<Application> application;
    private javax.a.a<Context> context;
    private javax.a.a<SharedPreferences> sharedPreferences;
    private javax.a.a<LaunchPrefs> settingsStore;
    private javax.a.a<ForegroundTracker> taskScheduler;
    private javax.a.a<ActivityLifecycleTracker> lifecycleTracker;
    private javax.a.a<AppLifecycle> repository;
    private javax.a.a<AppLifecycleRegistry> lifecycleRegistry;
    private javax.a.a<ActivityLifecycleHelper> lifecycleHelper;
    private javax.a.a<LifecycleListener> lifecycleBinder;
    private javax.a.a<FragmentContainActivitySubcomponent.Builder> containActivityInjectorFactory;
    private javax.a.a<SplashActivitySubcomponent.Builder> splashInjectorFactory;
    private javax.a.a<MainActivitySubcomponent.Builder> mainInjectorFactory;
    private javax.a.a<FocusUpdateActivitySubcomponent.Builder> focusUpdateInjectorFactory;
    private javax.a.a<UChatApplication> appInstance;
    private javax.a.a<Retrofit> retrofit;
    private javax.a.a<AppState> appState;
    private javax.a.a<CommonContext> commonContextProvider;

    /**
     * Private, so the only way in is AppComponentBuilder.build(). By then the application has been
     * checked and the modules defaulted.
     */
    private AppComponent(AppComponentBuilder builder) {
        initialize(builder);
    }

    public static ApplicationComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Fields are assigned in dependency order. Each wrapper is handed the fields it needs at the
     * moment it is created, so moving a line above the line that assigns its input passes null.
     * For example, headers must come before apiFactory, dataSourceFactory, settingsStore and
     * repository, and retrofit must come before appState.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        // headers feeds the header interceptor, the API client, the settings store, the repository
        // and every SplashPresenter.
        this.headers = dagger.a.a.a(new MapFactory(builder.commonModule));
        this.gson = dagger.a.a.a(new NetworkModule_GsonFactory(builder.appModule));
        // apiFactory is kept unwrapped in its own field. Only the wrapped form, okHttpClient, goes
        // on to ApiClientBuilderFactory.
        this.apiFactory = new HeaderInterceptorFactory(headers);
        this.okHttpClient = dagger.a.a.a(apiFactory);
        this.dataSourceFactory =
                new ApiClientBuilderFactory(headers, gson, okHttpClient);
        this.dataSource = dagger.a.a.a(dataSourceFactory);
        // The application instance from the builder is the root value that context,
        // lifecycleRegistry and appState rest on.
        this.application = dagger.a.c.a(builder.application);
        // The application provider is reused as the Context binding through a raw cast, which the
        // unchecked suppression above covers. Anything that asks for a Context gets the
        // Application.
        this.context = dagger.a.a.a((javax.a.a) application);
        this.sharedPreferences =
                dagger.a.a.a(new PreferencesFactory(builder.commonModule, context));
        // The settings store reads sharedPreferences, so it must follow the preferences line,
        // which in turn needs context.
        this.settingsStore =
                dagger.a.a.a(new StorageModule_SettingsStoreFactory(
                        builder.appModule, sharedPreferences, headers));
        // taskScheduler is shared by lifecycleTracker and repository, so both must be assigned
        // after it.
        this.taskScheduler = dagger.a.a.a(new ActivityModule_TaskSchedulerFactory(builder.appModule));
        this.lifecycleTracker =
                dagger.a.a.a(new LifecycleModule_ActivityLifecycleTrackerFactory(builder.appModule, taskScheduler));
        // repository depends on the data source, headers, settings store, task scheduler and
        // lifecycle tracker. inject() installs it as the application lifecycle, and retrofit below
        // is built from it.
        this.repository =
                dagger.a.a.a(
                        new RepositoryModule_RepositoryFactory(
                                builder.appModule,
                                dataSource,
                                headers,
                                settingsStore,
                                taskScheduler,
                                lifecycleTracker));
        this.lifecycleRegistry =
                dagger.a.a.a(new AppLifecycleRegistryFactory(application));
        this.lifecycleHelper =
                dagger.a.a.a(new ActivityLifecycleHelperFactory(lifecycleRegistry));
        this.lifecycleBinder =
                dagger.a.a.a(LifecycleListenerFactory.create());
        // Each of these providers returns a new builder per call, so builder state never carries
        // over from one activity to the next.
        this.containActivityInjectorFactory =
                new javax.a.a<FragmentContainActivitySubcomponent.Builder>() {
                    @Override
                    public final FragmentContainActivitySubcomponent.Builder a() {
                        return new ContainActivityInjectorBuilder();
                    }
                };
        this.splashInjectorFactory =
                new javax.a.a<SplashActivitySubcomponent.Builder>() {
                    @Override
                    public final SplashActivitySubcomponent.Builder a() {
                        return new SplashInjectorBuilder();
                    }
                };
        this.mainInjectorFactory =
                new javax.a.a<MainActivitySubcomponent.Builder>() {
                    @Override
                    public final MainActivitySubcomponent.Builder a() {
                        return new MainActivityInjectorBuilder();
                    }
                };
        this.focusUpdateInjectorFactory =
                new javax.a.a<FocusUpdateActivitySubcomponent.Builder>() {
                    @Override
                    public final FocusUpdateActivitySubcomponent.Builder a() {
                        return new FocusUpdateInjectorBuilder();
                    }
                };
        this.appInstance =
                dagger.a.a.a(new ApplicationModule_AppInstanceFactory(builder.appModule, context));
        // retrofit needs repository, appState needs retrofit and application, and
        // commonContextProvider needs appState. These three lines must stay last and in this
        // order.
        this.retrofit =
                dagger.a.a.a(
                        new RetrofitFactory(builder.networkModule, context, repository));
        this.appState =
                dagger.a.a.a(new AppStateFactory(retrofit, application));
        this.commonContextProvider = dagger.a.a.a(new ServiceFactory(builder.commonModule, appState));
    }

    /**
     * Backs UChatApplication.getAppComponent(). It is valid only after initialize has run, which
     * the constructor ensures.
     */
    @Override
    public final CommonContext getCommonContext() {
        return commonContextProvider.a();
    }

    /**
     * Fills in the application's lifecycle objects and its activity and fragment injectors. Only
     * the four activity classes registered below have an injector. A new activity needs both a map
     * entry here and a builder field in initialize.
     */
    @Override
    public final void inject(UChatApplication app) {
        BaseApplicationSetters.setAppLifecycle(app, repository.a());
        BaseApplicationSetters.setActivityLifecycle(app, lifecycleHelper.a());
        BaseApplicationSetters.setLifecycleListener(app, lifecycleBinder.a());
        BaseApplicationSetters.setActivityInjector(
                app,
                dagger
                        .android
                        .b
                        .a(
                                dagger
                                        .a
                                        .d
                                        .a()
                                        .a(FragmentContainActivity.class, containActivityInjectorFactory)
                                        .a(SplashActivity.class, splashInjectorFactory)
                                        .a(MainActivity.class, mainInjectorFactory)
                                        .a(FocusUpdateActivity.class, focusUpdateInjectorFactory)
                                        .b()));
        // The fragment map is empty, so no fragment class has an injector at application level.
        // Fragments are covered by the activity-level maps instead.
        BaseApplicationSetters.setFragmentInjector(
                app, dagger.android.b.a(Collections.emptyMap()));
    }

    /**
     * Builder for FragmentContainActivity injection. a(activity) must be called before a();
     * otherwise a() throws IllegalStateException naming the activity class.
     */
    private final class ContainActivityInjectorBuilder extends FragmentContainActivitySubcomponent.Builder {
        private FragmentContainActivity activity;

        @Override
        public final void a(FragmentContainActivity activity) {
            this.activity = dagger.a.e.a(activity);
        }

        @Override
        public final dagger.android.a_2 a() {
            if (activity == null) {
                throw new IllegalStateException(FragmentContainActivity.class.getCanonicalName() + " must be set");
            }
            return new ContainActivityInjectorFactory();
        }
    }

    /**
     * Same contract: a(activity) before a(), or IllegalStateException.
     */
    private final class SplashInjectorBuilder extends SplashActivitySubcomponent.Builder {
        private SplashActivity activity;

        @Override
        public final void a(SplashActivity activity) {
            this.activity = dagger.a.e.a(activity);
        }

        @Override
        public final dagger.android.a_2 a() {
            if (activity == null) {
                throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
            }
            return new SplashInjector();
        }
    }

    /**
     * Injects SplashActivity with an empty fragment map, a SplashPresenter as view model and as
     * presenter, and the shared appState.
     */
    private final class SplashInjector implements SplashActivitySubcomponent {
        @Override
        public final void a(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        private SplashActivity injectSplashActivity(SplashActivity instance) {
            BaseActivityInjector.setFragmentInjector(
                    instance,
                    dagger.android.b.a(Collections.emptyMap()));
            BaseActivityBinder.bindViewModel(instance, splashPresenter());
            BaseActivityBinder.bindAppState(instance, appState.a());
            SplashBinder.bindPresenter(instance, splashPresenter());
            return instance;
        }

        /**
         * Each call builds a new SplashPresenter from the current settings store and headers.
         */
        private SplashPresenter splashPresenter() {
            return new SplashPresenter(settingsStore.a(), headers.a());
        }
    }

    /**
     * Same contract: a(activity) before a(), or IllegalStateException.
     */
    private final class MainActivityInjectorBuilder extends MainActivitySubcomponent.Builder {
        private MainActivity activity;

        @Override
        public final void a(MainActivity activity) {
            this.activity = dagger.a.e.a(activity);
        }

        @Override
        public final dagger.android.a_2 a() {
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainInjectorFactory();
        }
    }

    /**
     * Same contract: a(activity) before a(), or IllegalStateException.
     */
    private final class FocusUpdateInjectorBuilder extends FocusUpdateActivitySubcomponent.Builder {
        private FocusUpdateActivity activity;

        @Override
        public final void a(FocusUpdateActivity activity) {
            this.activity = dagger.a.e.a(activity);
        }

        @Override
        public final dagger.android.a_2 a() {
            if (activity == null) {
                throw new IllegalStateException(FocusUpdateActivity.class.getCanonicalName() + " must be set");
            }
            return new FocusUpdateInjector();
        }
    }

    /**
     * FocusUpdateActivity gets an empty fragment map, so its fragments have no injector. Each
     * injection gets a new FocusUpdateViewModel.
     */
    private final class FocusUpdateInjector implements FocusUpdateActivitySubcomponent {
        @Override
        public final void a(FocusUpdateActivity activity) {
            injectFocusUpdateActivity(activity);
        }

        private FocusUpdateActivity injectFocusUpdateActivity(FocusUpdateActivity instance) {
            BaseActivityInjector.setFragmentInjector(
                    instance,
                    dagger.android.b.a(Collections.emptyMap()));
            BaseActivityBinder.bindViewModel(instance, new FocusUpdateViewModel());
            BaseActivityBinder.bindAppState(instance, appState.a());
            return instance;
        }
    }

    /**
     * Injector for FragmentContainActivity. Its only fragment binding is AboutFragment. The
     * builder provider is a field, so all injections through this instance share it.
     */
    private final class ContainActivityInjectorFactory implements FragmentContainActivitySubcomponent {
        private javax.a.a<AboutFragmentSubcomponent.Builder> containFragmentBuilder = new javax.a.a<AboutFragmentSubcomponent.Builder>() {
            @Override
            public final AboutFragmentSubcomponent.Builder a() {
                return new ContainFragmentBuilder();
            }
        };

        @Override
        public final void a(FragmentContainActivity activity) {
            injectFragmentContainActivity(activity);
        }

        private FragmentContainActivity injectFragmentContainActivity(FragmentContainActivity instance) {
            BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        /**
         * Rebuilds the one-entry map on every call. injectAboutFragment passes it on to
         * AboutFragment's own children, so nested fragments see the same single binding.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return dagger
                    .android
                    .b
                    .a(
                            Collections.singletonMap(
                                    AboutFragment.class,
                                    containFragmentBuilder));
        }

        /**
         * a(fragment) must be called before a(), or a() throws IllegalStateException.
         */
        private final class ContainFragmentBuilder extends AboutFragmentSubcomponent.Builder {
            private AboutFragment fragment;

            @Override
            public final void a(AboutFragment fragment) {
                this.fragment = dagger.a.e.a(fragment);
            }

            @Override
            public final dagger.android.a_2 a() {
                if (fragment == null) {
                    throw new IllegalStateException(AboutFragment.class.getCanonicalName() + " must be set");
                }
                return new ContainFragmentInjector();
            }
        }

        private final class ContainFragmentInjector implements AboutFragmentSubcomponent {
            @Override
            public final void a(AboutFragment fragment) {
                injectAboutFragment(fragment);
            }

            /**
             * The child fragment injector is set first, then appState, then a new AboutViewModel
             * for this injection.
             */
            private AboutFragment injectAboutFragment(AboutFragment instance) {
                dagger.android.a.b.a(
                        instance,
                        fragmentInjector());
                instance.appState = appState.a();
                ViewModelBinder.bindViewModel(
                        instance,
                        new AboutViewModel());
                return instance;
            }
        }
    }

    /**
     * Injector for MainActivity. It holds the four fragment builder providers as fields. Each
     * fragment injected here reuses the injector built from them for its own children.
     */
    private final class MainInjectorFactory implements MainActivitySubcomponent {
        private javax.a.a<DivinationFragmentSubcomponent.Builder> mainHomeInjectorBuilder = new javax.a.a<DivinationFragmentSubcomponent.Builder>() {
            @Override
            public final DivinationFragmentSubcomponent.Builder a() {
                return new MainHomeInjectorBuilder();
            }
        };
        private javax.a.a<DrawerFragmentSubcomponent.Builder> mainDrawerInjectorBuilder = new javax.a.a<DrawerFragmentSubcomponent.Builder>() {
            @Override
            public final DrawerFragmentSubcomponent.Builder a() {
                return new MainDrawerInjectorBuilder();
            }
        };
        private javax.a.a<NumberFragmentSubcomponent.Builder> mainTabInjectorBuilder = new javax.a.a<NumberFragmentSubcomponent.Builder>() {
            @Override
            public final NumberFragmentSubcomponent.Builder a() {
                return new MainTabInjectorBuilder();
            }
        };
        private javax.a.a<NameFragmentSubcomponent.Builder> mainFragmentInjectorBuilder = new javax.a.a<NameFragmentSubcomponent.Builder>() {
            @Override
            public final NameFragmentSubcomponent.Builder a() {
                return new MainFragmentInjectorBuilder();
            }
        };

        @Override
        public final void a(MainActivity activity) {
            injectMainActivity(activity);
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
            BaseActivityBinder.bindViewModel(instance, new UpdateViewModel());
            BaseActivityBinder.bindAppState(instance, appState.a());
            return instance;
        }

        /**
         * Maps the four fragment classes to their builder providers. Any other fragment class
         * hosted in MainActivity has no entry. Each call builds a fresh map over the same
         * providers.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return dagger
                    .android
                    .b
                    .a(
                            dagger
                                    .a
                                    .d
                                    .a()
                                    .a(
                                            DivinationFragment.class,
                                            mainHomeInjectorBuilder)
                                    .a(
                                            DrawerFragment.class,
                                            mainDrawerInjectorBuilder)
                                    .a(
                                            NumberFragment.class,
                                            mainTabInjectorBuilder)
                                    .a(
                                            NameFragment.class,
                                            mainFragmentInjectorBuilder)
                                    .b());
        }

        /**
         * Same contract as the other builders: a(fragment) before a(), or IllegalStateException.
         */
        private final class MainFragmentInjectorBuilder extends NameFragmentSubcomponent.Builder {
            private NameFragment fragment;

            @Override
            public final void a(NameFragment fragment) {
                this.fragment = dagger.a.e.a(fragment);
            }

            @Override
            public final dagger.android.a_2 a() {
                if (fragment == null) {
                    throw new IllegalStateException(NameFragment.class.getCanonicalName() + " must be set");
                }
                return new MainFragmentInjector();
            }
        }

        private final class MainTabInjectorBuilder extends NumberFragmentSubcomponent.Builder {
            private NumberFragment fragment;

            @Override
            public final void a(NumberFragment fragment) {
                this.fragment = dagger.a.e.a(fragment);
            }

            @Override
            public final dagger.android.a_2 a() {
                if (fragment == null) {
                    throw new IllegalStateException(NumberFragment.class.getCanonicalName() + " must be set");
                }
                return new MainTabInjector();
            }
        }

        private final class MainDrawerInjectorBuilder extends DrawerFragmentSubcomponent.Builder {
            private DrawerFragment fragment;

            @Override
            public final void a(DrawerFragment fragment) {
                this.fragment = dagger.a.e.a(fragment);
            }

            @Override
            public final dagger.android.a_2 a() {
                if (fragment == null) {
                    throw new IllegalStateException(DrawerFragment.class.getCanonicalName() + " must be set");
                }
                return new MainDrawerInjector();
            }
        }

        private final class MainHomeInjectorBuilder extends DivinationFragmentSubcomponent.Builder {
            private DivinationFragment fragment;

            @Override
            public final void a(DivinationFragment fragment) {
                this.fragment = dagger.a.e.a(fragment);
            }

            @Override
            public final dagger.android.a_2 a() {
                if (fragment == null) {
                    throw new IllegalStateException(DivinationFragment.class.getCanonicalName() + " must be set");
                }
                return new MainHomeInjector();
            }
        }

        /**
         * Each fragment injector below sets the child fragment injector from the enclosing
         * MainActivity map and assigns appState straight to the field. It binds a new view model
         * per injection, so view models are never shared between fragment instances.
         */
        private final class MainFragmentInjector implements NameFragmentSubcomponent {
            @Override
            public final void a(NameFragment fragment) {
                injectNameFragment(fragment);
            }

            private NameFragment injectNameFragment(NameFragment instance) {
                dagger.android.a.b.a(
                        instance,
                        fragmentInjector());
                instance.appState = appState.a();
                ViewModelBinder.bindViewModel(
                        instance,
                        new NameViewModel());
                return instance;
            }
        }

        private final class MainTabInjector implements NumberFragmentSubcomponent {
            @Override
            public final void a(NumberFragment fragment) {
                injectNumberFragment(fragment);
            }

            private NumberFragment injectNumberFragment(NumberFragment instance) {
                dagger.android.a.b.a(
                        instance,
                        fragmentInjector());
                instance.appState = appState.a();
                ViewModelBinder.bindViewModel(
                        instance,
                        new NumberViewModel());
                return instance;
            }
        }

        private final class MainDrawerInjector implements DrawerFragmentSubcomponent {
            @Override
            public final void a(DrawerFragment fragment) {
                injectDrawerFragment(fragment);
            }

            private DrawerFragment injectDrawerFragment(DrawerFragment instance) {
                dagger.android.a.b.a(
                        instance,
                        fragmentInjector());
                instance.appState = appState.a();
                ViewModelBinder.bindViewModel(
                        instance,
                        new DrawerViewModel());
                return instance;
            }
        }

        private final class MainHomeInjector implements DivinationFragmentSubcomponent {
            @Override
            public final void a(DivinationFragment fragment) {
                injectDivinationFragment(fragment);
            }

            private DivinationFragment injectDivinationFragment(DivinationFragment instance) {
                dagger.android.a.b.a(
                        instance,
                        fragmentInjector());
                instance.appState = appState.a();
                ViewModelBinder.bindViewModel(
                        instance,
                        new DivinationViewModel());
                return instance;
            }
        }
    }

    /**
     * Only setApplication is exposed and the three modules have no setters, so build() always uses
     * default module instances.
     */
    private static final class AppComponentBuilder implements ApplicationComponentBuilder {
        private Application application;
        private CommonModule commonModule;
        private AppModule appModule;
        private NetworkModule networkModule;

        @Override
        public final ApplicationComponentBuilder setApplication(Application application) {
            this.application = dagger.a.e.a(application);
            return this;
        }

        @Override
        public final ApplicationComponent build() {
            if (commonModule == null) {
                this.commonModule = new CommonModule();
            }
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            // application is the only required input. build() fails with IllegalStateException
            // when setApplication was never called.
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            return new AppComponent(this);
        }
    }
}
