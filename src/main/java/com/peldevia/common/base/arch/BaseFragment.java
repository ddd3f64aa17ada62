/*
 * Fragment version of the data-binding base activity. onCreate gives the injected view model this
 * fragment and the callbacks and creates the state observer. createView inflates the binding, and
 * onActivityCreated binds the view model into it and calls init with the arguments. The view model
 * must be set through ViewModelBinder before onCreate, which uses it without a null check.
 * onDestroy unregisters the view model from the bus and unregisters the observer.
 */
package com.peldevia.common.base.arch;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevia.common.base.SwipeBackConfig;
import com.peldevia.common.inte.AppState;
import com.peldevia.common.states.StateObserver;
import com.peldevia.common.states.StatesBuilderProvider;
import com.peldevia.common.states.StatesViewControl;

public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends com.peldevia.common.base.BaseFragment implements StatesBuilderProvider {
    private StateObserver stateObserver;
    public AppState callbacks;
    protected B binding;
    protected VM viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setLifecycleProvider(this);
        viewModel.setCallbacks(callbacks);
        // A subclass that overrides initLifecycle must still create the observer or call super,
        // because onDestroy calls stateObserver.unregister whenever viewModel is set.
        this.initLifecycle();
    }

    /**
     * set the current page layoutId
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is only created when getLayoutId() is nonzero. With zero, the parent's view
        // is used and binding stays unset.
        if (getLayoutId() != 0) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            return binding.getRoot();
        }
        return super.createView(inflater,container,savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            // Merging the arguments into outState means the bundle passed to onActivityCreated
            // after recreation holds them as well.
            outState.putAll(getArguments());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       if (binding != null) {
           // The view model is bound once the activity exists, and pending bindings run at once so
           // the layout shows its values before init starts.
           binding.setVariable(1, viewModel);
           binding.executePendingBindings();
       }
        if (viewModel != null) {
            Bundle extras = ensureArguments(savedInstanceState);
            viewModel.init(extras);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.unregisterBus();
        }
        if (viewModel != null) {
            stateObserver.unregister();
        }
    }

    protected void initLifecycle() {
        // Runs from onCreate after the view model has received this fragment as its lifecycle
        // provider.
        stateObserver = new StateObserver(this, viewModel);
    }

    @Override
    public final StatesViewControl.Builder getBuilder() {
        // Passes this fragment and a null activity, the reverse of the activity version.
        StatesViewControl.Builder builder = new StatesViewControl.Builder(null, this, viewModel);
        int errorId = SwipeBackConfig.getInstance().getThemeResId();
        if (errorId != 0) {
            builder.setErrorLayoutId(errorId);
        }
        return builder;
    }
}
