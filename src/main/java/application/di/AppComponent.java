/*
 * Wires the application's dependencies by hand with Dagger's runtime helpers. AppComponentBuilder
 * collects the Application and creates the modules. initialize() then creates one Provider per
 * dependency, and most of them are wrapped in DoubleCheck so that each object is built once and
 * then shared. inject() gives the application its lifecycle objects and an activity injector that
 * maps four activity classes to builder providers. Once seeded, each builder yields an injector
 * that sets the activity's fragment injector and, for three of the four, a view model and
 * callbacks. The MainActivity and FragmentContainActivity injectors carry their own fragment maps,
 * whose injectors set a fragment's child injector, callbacks and view model. View models and
 * presenters are created new on each injection; appState, settingsStore and headers are shared.
 */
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
import com.meltavo.xreader.module.common.about.AboutFragment;
import com.meltavo.xreader.module.common.about.AboutViewModel;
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

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppComponent implements ApplicationComponent {
    /**
     * Shared string map from MapFactory, read by the header interceptor, the API client builder,
     * the settings store, the repository and the splash presenter.
     */
    private Provider<Map<String, String>> headers;
    private Provider<com.google.gson.Gson> gson;
    private HeaderInterceptorFactory headerInterceptorFactory;
    /**
     * Typed as a SignInterceptor provider; initialize() fills it by wrapping
     * headerInterceptorFactory through a raw cast.
     */
    private Provider<SignInterceptor> headerInterceptor;
    private ApiClientBuilderFactory apiClientBuilderFactory;
    /**
     * Typed as a RetrofitClientFactory provider; initialize() fills it by wrapping
     * apiClientBuilderFactory through a raw cast.
     */
    private Provider<RetrofitClientFactory> apiClientBuilder;
    private Provider<Application> application;
    /**
     * Yields the same Application instance as application, seen as a Context through a raw cast.
     */
    private Provider<Context> context;
    private Provider<SharedPreferences> sharedPreferences;
    private Provider<LaunchPrefs> settingsStore;
    /**
     * Shared ForegroundTracker, given to both the lifecycle tracker and the repository.
     */
    private Provider<ForegroundTracker> taskScheduler;
    private Provider<ActivityLifecycleTracker> lifecycleTracker;
    /**
     * Typed as AppLifecycle; inject() installs it on the application, and retrofit is built from
     * it.
     */
    private Provider<AppLifecycle> repository;
    private Provider<AppLifecycleRegistry> lifecycleRegistry;
    private Provider<ActivityLifecycleHelper> lifecycleHelper;
    private Provider<LifecycleListener> lifecycleBinder;
    /**
     * These four providers are not wrapped in DoubleCheck, so each get() returns a new builder;
     * inject() keys them by activity class.
     */
    private Provider<FragmentContainActivitySubcomponent.Builder> containActivityInjectorFactory;
    private Provider<SplashActivitySubcomponent.Builder> splashInjectorFactory;
    private Provider<MainActivitySubcomponent.Builder> mainInjectorFactory;
    private Provider<FocusUpdateActivitySubcomponent.Builder> focusUpdateInjectorFactory;
    private Provider<UChatApplication> appInstance;
    private Provider<Retrofit> retrofit;
    private Provider<AppState> appState;
    /**
     * Source of getCommonContext(); built from appState through ServiceFactory.
     */
    private Provider<CommonContext> commonContextProvider;

    /**
     * Reached only through AppComponentBuilder.build(), which has already checked the application
     * and filled in the modules.
     */
    private AppComponent(AppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Returns a new builder; setApplication must be called before build(), or build() throws
     * IllegalStateException.
     */
    public static ApplicationComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Fields are assigned in dependency order. Each wrapper is handed the fields it needs at the
     * moment it is created, so moving a line above the line that assigns its input passes null.
     * For example, headers must come before headerInterceptorFactory, apiClientBuilderFactory,
     * settingsStore and repository, and retrofit must come before appState.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        // The same CommonModule instance later supplies sharedPreferences and
        // commonContextProvider.
        this.headers = DoubleCheck.provider(new MapFactory(builder.commonModule));
        this.gson = DoubleCheck.provider(new NetworkModule_GsonFactory(builder.appModule));
        // headerInterceptorFactory is kept unwrapped in its own field. Only the wrapped form,
        // headerInterceptor, goes on to ApiClientBuilderFactory.
        this.headerInterceptorFactory = new HeaderInterceptorFactory(headers);
        // The raw cast lets the factory be wrapped as a Provider<SignInterceptor>; DoubleCheck
        // then builds the interceptor on first use and returns that one instance afterwards.
        this.headerInterceptor = DoubleCheck.provider((Provider) headerInterceptorFactory);
        this.apiClientBuilderFactory =
                new ApiClientBuilderFactory(headers, gson, headerInterceptor);
        // Same pattern as headerInterceptor: the factory field stays unwrapped and only this
        // DoubleCheck form is read later.
        this.apiClientBuilder = DoubleCheck.provider((Provider) apiClientBuilderFactory);
        // InstanceFactory holds the builder's Application as it is; it never creates one.
        this.application = InstanceFactory.create(builder.application);
        // Wrapping a fixed instance in DoubleCheck adds no new object; every get() returns the
        // builder's Application.
        this.context = DoubleCheck.provider((Provider) application);
        this.sharedPreferences =
                DoubleCheck.provider(new PreferencesFactory(builder.commonModule, context));
        this.settingsStore =
                DoubleCheck.provider(new StorageModule_SettingsStoreFactory(
                        builder.appModule, sharedPreferences, headers));
        // Built from appModule alone; both lifecycleTracker and repository receive this one
        // provider, so they share the instance.
        this.taskScheduler = DoubleCheck.provider(new ActivityModule_TaskSchedulerFactory(builder.appModule));
        this.lifecycleTracker =
                DoubleCheck.provider(new LifecycleModule_ActivityLifecycleTrackerFactory(builder.appModule, taskScheduler));
        // repository depends on the API client builder, headers, settings store, task scheduler and
        // lifecycle tracker. inject() installs it as the application lifecycle, and retrofit below
        // is built from it.
        this.repository =
                DoubleCheck.provider(
                        new RepositoryModule_RepositoryFactory(
                                builder.appModule,
                                apiClientBuilder,
                                headers,
                                settingsStore,
                                taskScheduler,
                                lifecycleTracker));
        // The registry and helper depend only on the Application, not on the network chain above.
        this.lifecycleRegistry =
                DoubleCheck.provider(new AppLifecycleRegistryFactory(application));
        this.lifecycleHelper =
                DoubleCheck.provider(new ActivityLifecycleHelperFactory(lifecycleRegistry));
        // The listener factory takes no inputs; it is still wrapped so that one listener is
        // shared.
        this.lifecycleBinder =
                DoubleCheck.provider(LifecycleListenerFactory.create());
        this.containActivityInjectorFactory =
                new Provider<FragmentContainActivitySubcomponent.Builder>() {
                    @Override
                    public final FragmentContainActivitySubcomponent.Builder get() {
                        return new ContainActivityInjectorBuilder();
                    }
                };
        this.splashInjectorFactory =
                new Provider<SplashActivitySubcomponent.Builder>() {
                    @Override
                    public final SplashActivitySubcomponent.Builder get() {
                        return new SplashInjectorBuilder();
                    }
                };
        this.mainInjectorFactory =
                new Provider<MainActivitySubcomponent.Builder>() {
                    @Override
                    public final MainActivitySubcomponent.Builder get() {
                        return new MainActivityInjectorBuilder();
                    }
                };
        this.focusUpdateInjectorFactory =
                new Provider<FocusUpdateActivitySubcomponent.Builder>() {
                    @Override
                    public final FocusUpdateActivitySubcomponent.Builder get() {
                        return new FocusUpdateInjectorBuilder();
                    }
                };
        // Built from appModule and context.
        this.appInstance =
                DoubleCheck.provider(new ApplicationModule_AppInstanceFactory(builder.appModule, context));
        // Nothing is built here, since DoubleCheck creates objects only on the first get(); the
        // order of these lines matters only for which provider objects are handed on, which is why
        // retrofit comes after repository.
        this.retrofit =
                DoubleCheck.provider(
                        new RetrofitFactory(builder.networkModule, context, repository));
        this.appState =
                DoubleCheck.provider(new AppStateFactory(retrofit, application));
        // Last step of the chain: the common context depends on appState, which depends on
        // retrofit, which depends on repository.
        this.commonContextProvider = DoubleCheck.provider(new ServiceFactory(builder.commonModule, appState));
    }

    @Override
    public final CommonContext getCommonContext() {
        // The first call builds CommonContext and, through its providers, appState, retrofit,
        // repository and their inputs; later calls return the same instance.
        return commonContextProvider.get();
    }

    @Override
    public final void inject(UChatApplication app) {
        // Each get() here is DoubleCheck-backed, so the application receives the same instances
        // that later injections see.
        BaseApplicationSetters.setAppLifecycle(app, repository.get());
        BaseApplicationSetters.setActivityLifecycle(app, lifecycleHelper.get());
        BaseApplicationSetters.setLifecycleListener(app, lifecycleBinder.get());
        // The activity injector maps four activity classes to providers of fresh builders. The
        // second map passed to newInstance is empty, so no string-keyed entries exist.
        BaseApplicationSetters.setActivityInjector(
                app,
                dagger
                        .android
                        .DispatchingAndroidInjector_Factory
                        .newInstance(
                                (Map) dagger
                                        .internal
                                        .MapBuilder
                                        .newMapBuilder(4)
                                        .put(FragmentContainActivity.class, containActivityInjectorFactory)
                                        .put(SplashActivity.class, splashInjectorFactory)
                                        .put(MainActivity.class, mainInjectorFactory)
                                        .put(FocusUpdateActivity.class, focusUpdateInjectorFactory)
                                        .build(), Collections.emptyMap()));
        // The application-level fragment injector has no entries; fragment mappings exist only in
        // the MainActivity and FragmentContainActivity injectors.
        BaseApplicationSetters.setFragmentInjector(
                app, DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap()));
    }

    /**
     * Builder for FragmentContainActivity injection. seedInstance(activity) must be called before
     * build(); otherwise build() throws IllegalStateException naming the activity class.
     */
    private final class ContainActivityInjectorBuilder extends FragmentContainActivitySubcomponent.Builder {
        private FragmentContainActivity activity;

        @Override
        public final void seedInstance(FragmentContainActivity activity) {
            // A null argument is rejected at once with NullPointerException, so build() fails only
            // when seedInstance was never called.
            this.activity = Preconditions.checkNotNull(activity);
        }

        @Override
        public final AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(FragmentContainActivity.class.getCanonicalName() + " must be set");
            }
            // The seeded activity is only checked, not passed on; the injector takes everything
            // from the enclosing component.
            return new ContainActivityInjectorFactory();
        }
    }

    /**
     * Same contract: seedInstance(activity) before build(), or IllegalStateException.
     */
    private final class SplashInjectorBuilder extends SplashActivitySubcomponent.Builder {
        private SplashActivity activity;

        @Override
        public final void seedInstance(SplashActivity activity) {
            // Same null check as the other builders.
            this.activity = Preconditions.checkNotNull(activity);
        }

        @Override
        public final AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
            }
            // As with the other builders, the activity is not handed to the injector.
            return new SplashInjector();
        }
    }

    /**
     * Injects SplashActivity with an empty fragment injector, a SplashPresenter as view model,
     * appState as callbacks, and a presenter bound through SplashBinder.
     */
    private final class SplashInjector implements SplashActivitySubcomponent {
        @Override
        public final void inject(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        private SplashActivity injectSplashActivity(SplashActivity instance) {
            BaseActivityInjector.setFragmentInjector(
                    instance,
                    DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap()));
            BaseActivityBinder.setViewModel(instance, splashPresenter());
            BaseActivityBinder.setCallbacks(instance, appState.get());
            // splashPresenter() builds a new object on each call, so the view model set above and
            // the presenter bound here are two separate SplashPresenter instances.
            SplashBinder.bindPresenter(instance, splashPresenter());
            return instance;
        }

        private SplashPresenter splashPresenter() {
            // settingsStore and headers are DoubleCheck-backed, so every presenter built here
            // shares the same store and header map.
            return new SplashPresenter(settingsStore.get(), headers.get());
        }
    }

    /**
     * Same contract: seedInstance(activity) before build(), or IllegalStateException.
     */
    private final class MainActivityInjectorBuilder extends MainActivitySubcomponent.Builder {
        private MainActivity activity;

        @Override
        public final void seedInstance(MainActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
        }

        @Override
        public final AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainInjectorFactory();
        }
    }

    /**
     * Same contract: seedInstance(activity) before build(), or IllegalStateException.
     */
    private final class FocusUpdateInjectorBuilder extends FocusUpdateActivitySubcomponent.Builder {
        private FocusUpdateActivity activity;

        @Override
        public final void seedInstance(FocusUpdateActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
        }

        @Override
        public final AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(FocusUpdateActivity.class.getCanonicalName() + " must be set");
            }
            return new FocusUpdateInjector();
        }
    }

    /**
     * Gives FocusUpdateActivity a new FocusUpdateViewModel and the shared appState; its fragment
     * injector has empty maps.
     */
    private final class FocusUpdateInjector implements FocusUpdateActivitySubcomponent {
        @Override
        public final void inject(FocusUpdateActivity activity) {
            injectFocusUpdateActivity(activity);
        }

        private FocusUpdateActivity injectFocusUpdateActivity(FocusUpdateActivity instance) {
            BaseActivityInjector.setFragmentInjector(
                    instance,
                    DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap()));
            BaseActivityBinder.setViewModel(instance, new FocusUpdateViewModel());
            BaseActivityBinder.setCallbacks(instance, appState.get());
            return instance;
        }
    }

    /**
     * Injector for FragmentContainActivity: it sets only a fragment injector that knows
     * AboutFragment; no view model or callbacks are set on the activity.
     */
    private final class ContainActivityInjectorFactory implements FragmentContainActivitySubcomponent {
        /**
         * Returns a new AboutFragment builder on each get(), created once per
         * ContainActivityInjectorFactory.
         */
        private Provider<AboutFragmentSubcomponent.Builder> containFragmentBuilder = new Provider<AboutFragmentSubcomponent.Builder>() {
            @Override
            public final AboutFragmentSubcomponent.Builder get() {
                return new ContainFragmentBuilder();
            }
        };

        @Override
        public final void inject(FragmentContainActivity activity) {
            injectFragmentContainActivity(activity);
        }

        private FragmentContainActivity injectFragmentContainActivity(FragmentContainActivity instance) {
            BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        /**
         * Builds a new dispatching injector on every call; it serves both the activity and,
         * through the raw cast below, each AboutFragment's own child injector.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return dagger
                    .android
                    .DispatchingAndroidInjector_Factory
                    .newInstance(
                            (Map) Collections.singletonMap(
                                    AboutFragment.class,
                                    containFragmentBuilder), Collections.emptyMap());
        }

        /**
         * seedInstance(fragment) must be called before build(), or build() throws
         * IllegalStateException.
         */
        private final class ContainFragmentBuilder extends AboutFragmentSubcomponent.Builder {
            private AboutFragment fragment;

            @Override
            public final void seedInstance(AboutFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }

            @Override
            public final AndroidInjector build() {
                if (fragment == null) {
                    throw new IllegalStateException(AboutFragment.class.getCanonicalName() + " must be set");
                }
                return new ContainFragmentInjector();
            }
        }

        private final class ContainFragmentInjector implements AboutFragmentSubcomponent {
            @Override
            public final void inject(AboutFragment fragment) {
                injectAboutFragment(fragment);
            }

            private AboutFragment injectAboutFragment(AboutFragment instance) {
                // The fragment receives an injector with the same single AboutFragment entry as
                // its activity, created anew for this fragment.
                DaggerFragment_MembersInjector.injectAndroidInjector(
                        instance,
                        (DispatchingAndroidInjector) fragmentInjector());
                // callbacks is written directly as a field, while the view model goes through
                // ViewModelBinder.
                instance.callbacks = appState.get();
                ViewModelBinder.setViewModel(
                        instance,
                        new AboutViewModel());
                return instance;
            }
        }
    }

    /**
     * Injector for MainActivity: it sets a fragment injector for four fragment classes, a new
     * UpdateViewModel and the shared appState as callbacks.
     */
    private final class MainInjectorFactory implements MainActivitySubcomponent {
        /**
         * Serves DivinationFragment; like the three providers below, it returns a new builder per
         * get().
         */
        private Provider<DivinationFragmentSubcomponent.Builder> mainHomeInjectorBuilder = new Provider<DivinationFragmentSubcomponent.Builder>() {
            @Override
            public final DivinationFragmentSubcomponent.Builder get() {
                return new MainHomeInjectorBuilder();
            }
        };
        /**
         * Serves DrawerFragment.
         */
        private Provider<DrawerFragmentSubcomponent.Builder> mainDrawerInjectorBuilder = new Provider<DrawerFragmentSubcomponent.Builder>() {
            @Override
            public final DrawerFragmentSubcomponent.Builder get() {
                return new MainDrawerInjectorBuilder();
            }
        };
        /**
         * Serves NumberFragment.
         */
        private Provider<NumberFragmentSubcomponent.Builder> mainTabInjectorBuilder = new Provider<NumberFragmentSubcomponent.Builder>() {
            @Override
            public final NumberFragmentSubcomponent.Builder get() {
                return new MainTabInjectorBuilder();
            }
        };
        /**
         * Serves NameFragment.
         */
        private Provider<NameFragmentSubcomponent.Builder> mainFragmentInjectorBuilder = new Provider<NameFragmentSubcomponent.Builder>() {
            @Override
            public final NameFragmentSubcomponent.Builder get() {
                return new MainFragmentInjectorBuilder();
            }
        };

        @Override
        public final void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
            BaseActivityBinder.setViewModel(instance, new UpdateViewModel());
            BaseActivityBinder.setCallbacks(instance, appState.get());
            return instance;
        }

        /**
         * A map of four fragment classes. Each fragment injector below calls this method again, so
         * every fragment gets its own child injector with the same four entries.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return dagger
                    .android
                    .DispatchingAndroidInjector_Factory
                    .newInstance(
                            (Map) dagger
                                    .internal
                                    .MapBuilder
                                    .newMapBuilder(4)
                                    .put(
                                            DivinationFragment.class,
                                            mainHomeInjectorBuilder)
                                    .put(
                                            DrawerFragment.class,
                                            mainDrawerInjectorBuilder)
                                    .put(
                                            NumberFragment.class,
                                            mainTabInjectorBuilder)
                                    .put(
                                            NameFragment.class,
                                            mainFragmentInjectorBuilder)
                                    .build(), Collections.emptyMap());
        }

        /**
         * Same contract as the other builders: seedInstance(fragment) before build(), or
         * IllegalStateException.
         */
        private final class MainFragmentInjectorBuilder extends NameFragmentSubcomponent.Builder {
            private NameFragment fragment;

            @Override
            public final void seedInstance(NameFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }

            @Override
            public final AndroidInjector build() {
                if (fragment == null) {
                    throw new IllegalStateException(NameFragment.class.getCanonicalName() + " must be set");
                }
                // As with the activity builders, the seeded fragment is only checked and not
                // passed on.
                return new MainFragmentInjector();
            }
        }

        /**
         * Builder for NumberFragment with the same seed-then-build contract.
         */
        private final class MainTabInjectorBuilder extends NumberFragmentSubcomponent.Builder {
            private NumberFragment fragment;

            @Override
            public final void seedInstance(NumberFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }

            @Override
            public final AndroidInjector build() {
                if (fragment == null) {
                    throw new IllegalStateException(NumberFragment.class.getCanonicalName() + " must be set");
                }
                return new MainTabInjector();
            }
        }

        /**
         * Builder for DrawerFragment with the same seed-then-build contract.
         */
        private final class MainDrawerInjectorBuilder extends DrawerFragmentSubcomponent.Builder {
            private DrawerFragment fragment;

            @Override
            public final void seedInstance(DrawerFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }

            @Override
            public final AndroidInjector build() {
                if (fragment == null) {
                    throw new IllegalStateException(DrawerFragment.class.getCanonicalName() + " must be set");
                }
                return new MainDrawerInjector();
            }
        }

        /**
         * Builder for DivinationFragment with the same seed-then-build contract.
         */
        private final class MainHomeInjectorBuilder extends DivinationFragmentSubcomponent.Builder {
            private DivinationFragment fragment;

            @Override
            public final void seedInstance(DivinationFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }

            @Override
            public final AndroidInjector build() {
                if (fragment == null) {
                    throw new IllegalStateException(DivinationFragment.class.getCanonicalName() + " must be set");
                }
                return new MainHomeInjector();
            }
        }

        /**
         * Injects NameFragment with a child injector, the shared appState as callbacks and a new
         * NameViewModel.
         */
        private final class MainFragmentInjector implements NameFragmentSubcomponent {
            @Override
            public final void inject(NameFragment fragment) {
                injectNameFragment(fragment);
            }

            private NameFragment injectNameFragment(NameFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(
                        instance,
                        (DispatchingAndroidInjector) fragmentInjector());
                instance.callbacks = appState.get();
                ViewModelBinder.setViewModel(
                        instance,
                        new NameViewModel());
                return instance;
            }
        }

        /**
         * Injects NumberFragment with a child injector, the shared appState and a new
         * NumberViewModel.
         */
        private final class MainTabInjector implements NumberFragmentSubcomponent {
            @Override
            public final void inject(NumberFragment fragment) {
                injectNumberFragment(fragment);
            }

            private NumberFragment injectNumberFragment(NumberFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(
                        instance,
                        (DispatchingAndroidInjector) fragmentInjector());
                instance.callbacks = appState.get();
                ViewModelBinder.setViewModel(
                        instance,
                        new NumberViewModel());
                return instance;
            }
        }

        /**
         * Injects DrawerFragment with a child injector, the shared appState and a new
         * DrawerViewModel.
         */
        private final class MainDrawerInjector implements DrawerFragmentSubcomponent {
            @Override
            public final void inject(DrawerFragment fragment) {
                injectDrawerFragment(fragment);
            }

            private DrawerFragment injectDrawerFragment(DrawerFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(
                        instance,
                        (DispatchingAndroidInjector) fragmentInjector());
                instance.callbacks = appState.get();
                ViewModelBinder.setViewModel(
                        instance,
                        new DrawerViewModel());
                return instance;
            }
        }

        /**
         * Injects DivinationFragment with a child injector, the shared appState and a new
         * DivinationViewModel.
         */
        private final class MainHomeInjector implements DivinationFragmentSubcomponent {
            @Override
            public final void inject(DivinationFragment fragment) {
                injectDivinationFragment(fragment);
            }

            private DivinationFragment injectDivinationFragment(DivinationFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(
                        instance,
                        (DispatchingAndroidInjector) fragmentInjector());
                instance.callbacks = appState.get();
                ViewModelBinder.setViewModel(
                        instance,
                        new DivinationViewModel());
                return instance;
            }
        }
    }

    /**
     * Collects the Application. The three modules have no setters in this class, so build() always
     * creates them with their no-argument constructors.
     */
    private static final class AppComponentBuilder implements ApplicationComponentBuilder {
        private Application application;
        private CommonModule commonModule;
        private AppModule appModule;
        private NetworkModule networkModule;

        @Override
        public final ApplicationComponentBuilder setApplication(Application application) {
            // A null argument is rejected here with NullPointerException; an application that was
            // never set is rejected by build() with IllegalStateException.
            this.application = Preconditions.checkNotNull(application);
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
            // Checked after the module defaults are filled; a missing application still stops
            // construction before any provider exists.
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            return new AppComponent(this);
        }
    }
}
