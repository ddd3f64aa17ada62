/*
 * Data-binding base activity that binds a view model injected from outside into its layout.
 * initView inflates the layout, gives the view model this activity and the callbacks, creates a
 * state observer and binds the view model into the layout. The view model must be set through
 * BaseActivityBinder before initView, which uses it without a null check. onCreate passes the
 * intent extras to the view model's init, and onDestroy unregisters the view model from the event
 * bus.
 */
package com.peldevia.common.base.arch;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.peldevia.common.base.SwipeBackConfig;
import com.peldevia.common.inte.AppState;
import com.peldevia.common.states.StateObserver;
import com.peldevia.common.states.StatesBuilderProvider;
import com.peldevia.common.states.StatesViewControl;

public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends com.peldevia.common.base.BaseActivity implements StatesBuilderProvider {
    protected B binding;
    protected VM viewModel;
    protected AppState callbacks;
    private StateObserver stateObserver;

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getLayoutId() != 0) {
            // A zero layout id skips inflation, so binding stays null and the binding steps below
            // are skipped.
            binding = DataBindingUtil.setContentView(this, getLayoutId());
        }
        viewModel.setLifecycleProvider(this);
        viewModel.setCallbacks(callbacks);
        stateObserver = new StateObserver(this, viewModel);
        if (binding != null) {
            binding.setVariable(1, viewModel);
            binding.executePendingBindings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (viewModel != null) {
            // Falls back to an empty Bundle, so init never receives null when the activity was
            // started without extras.
            Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            viewModel.init(extras);
        }
    }


    @Override
    public final StatesViewControl.Builder getBuilder() {
        StatesViewControl.Builder builder = new StatesViewControl.Builder(this, null, viewModel);
        // The theme resource id from SwipeBackConfig is used as the error layout; zero leaves the
        // error layout unset here.
        int errorId = SwipeBackConfig.getInstance().getThemeResId();
        if (errorId != 0) {
            builder.setErrorLayoutId(errorId);
        }
        return builder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.unregisterBus();
        }
    }


}
