/*
 * Base view model shared by the activity and fragment bases. The host injects a lifecycle provider
 * and AppState callbacks, then calls init, which runs onInit and then initData. Its transformer
 * ends RxJava streams at the host's DESTROY event, and getApi creates service objects through the
 * callbacks. Lazily built error and loading models and the page-state value back the state views,
 * and a click on the error model reruns initData.
 */
package com.peldevia.common.base.arch;

import android.databinding.BaseObservable;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.view.View;

import com.peldevia.common.inte.AppState;
import com.peldevia.common.inte.lifecycle.event.ActivityLifecycleEvent;
import com.peldevia.common.inte.lifecycle.event.FragmentLifecycleEvent;
import com.peldevia.common.inte.lifecycle.provider.FragmentLifecycleProvider;
import com.peldevia.common.inte.lifecycle.provider.LifecycleProvider;
import com.peldevia.common.states.ErrorViewModel;
import com.peldevia.common.states.LoadingViewModel;
import com.peldevia.common.states.StatesModelProvider;
import com.peldevia.common.util.Logger;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;

public abstract class BaseViewModel extends BaseObservable implements StatesModelProvider {
    /**
     * Defaults to BaseViewModel's simple name; the constructor replaces it with the concrete
     * subclass's name for log output.
     */
    public String tag = BaseViewModel.class.getSimpleName();
    public final ObservablePageStates pageStates;
    protected AppState callbacks;
    protected LifecycleProvider lifecycleProvider;
    private ErrorViewModel errorModel;
    private LoadingViewModel loadingModel;
    // Ends the stream once the bound page emits its DESTROY event
    private final ObservableTransformer lifecycleTransformer = new ObservableTransformer() {
        @Override
        public final ObservableSource apply(Observable observable) {
            // lifecycleProvider is read when the transformer is applied, not when it is built, so
            // it must be set before any stream uses it. Fragment providers emit
            // FragmentLifecycleEvent and other providers emit ActivityLifecycleEvent, which is why
            // there are two branches.
            return lifecycleProvider instanceof FragmentLifecycleProvider
                    ? observable.takeUntil(lifecycleProvider.lifecycle().skipWhile(new Predicate<FragmentLifecycleEvent>() {
                @Override
                public boolean test(FragmentLifecycleEvent lifecycleEvent) throws Exception {
                    // skipWhile drops every event before the first DESTROY, so takeUntil fires
                    // only at destruction and not at pause or stop.
                    return lifecycleEvent != FragmentLifecycleEvent.DESTROY;
                }
            })) :
                    observable.takeUntil(lifecycleProvider.lifecycle().skipWhile(new Predicate<ActivityLifecycleEvent>() {
                        @Override
                        public boolean test(ActivityLifecycleEvent lifecycleEvent) throws Exception {
                            return lifecycleEvent != ActivityLifecycleEvent.DESTROY;
                        }
                    }));
        }
    };

    public BaseViewModel() {
        tag = getClass().getSimpleName();
        this.pageStates = new ObservablePageStates();
    }

    public final void setLifecycleProvider(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    final void setCallbacks(AppState callbacks) {
        this.callbacks = callbacks;
    }

    public final <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        // One raw transformer serves every element type; the generic signature is an unchecked
        // view of that single instance.
        return lifecycleTransformer;
    }

    public final <Api> Api getApi(Class<Api> cls) {
        // callbacks is used without a check, so setCallbacks must have run before any api is
        // requested.
        return callbacks.create(cls);
    }

    /**
     * Init Screen State, called before {@link #initData()}
     *
     * @param savedState the state bundle
     */
    protected void onInit(Bundle savedState) {
    }

    /**
     * Call Initialization Method
     */
    public abstract void initData();

    public final void init(Bundle bundle) {
        onInit(bundle);
        initData();
    }

    public final void unregisterBus() {
        // The isRegistered check makes this do nothing for view models that never registered, so
        // hosts call it on every destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            Logger.debugFormat(tag, new Object[]{"ViewModel destroy EventBus unregister"});
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final ErrorViewModel getErrorModel() {
        // Created once and then reused. Its click listener refreshes the page (initData again).
        if (errorModel == null) {
            errorModel = new ErrorViewModel();
            errorModel.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
        return errorModel;
    }

    @Override
    public final LoadingViewModel getLoadingModel() {
        // Built on first request and reused afterwards, like the error model.
        if (loadingModel == null) {
            loadingModel = new LoadingViewModel();
        }
        return loadingModel;
    }

    @Override
    public final ObservableInt getStateModel() {
        // pageStates starts at View.GONE until a subclass sets another value.
        return pageStates;
    }

}
