/*
 * Shows and hides a loading view and an error view inside a container found through StatesHost.
 * Each show call first checks the host and resolves the container. It then reuses a view already
 * present under the fixed id, or inflates the layout, binds its view model and adds it. Views and
 * models are created once and cached, so later calls only toggle visibility. Instances come only
 * from Builder, and StateObserver drives them from bit flags.
 */
package com.peldevia.common.states;

import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lannetix.lib_common.ResourceIds;
import com.lannetix.lib_common.BR;
import com.peldevia.common.base.BaseActivity;
import com.peldevia.common.util.Logger;

/**
 * 显示页面加载状态(成功、错误、加载中等)的控制类。它的创建需要Activity， Fragment，和一个本类定义的状态Model类， 所有的作用于状态View的操作都会转发到所创建的状态Model类，由状态Model类来处理页面的数据绑定
 */
public final class StatesViewControl {

    private static final String TAG = "StatesViewControl";

    // 是否保留旧view
    private boolean keepState;

    // 显示支持动画
    private boolean animateProgress = false;

    // 是否需要延时动画
    private boolean delayAnimation;

    // ViewModel 提供对象
    private StatesModelProvider stateProvider;

    // 加载中页面的视图Resource id
    private int progressLayoutId;

    // 错误页面的视图Resource id
    private int errorLayoutId;

    /**
     * Resolved lazily by ensureProgressModel and then kept for the life of this control.
     */
    private LoadingViewModel progressModel;

    /**
     * Resolved in showError from the provider, else a new default, and then kept.
     */
    private ErrorViewModel errorModel;

    // 外部提供的宿主视图，实际添加到此
    private ViewGroup hostLayout;

    // Activity或者Fragment实例
    private final StatesHost host;

    /**
     * Null until the first successful showProgress; after that, show and hide only change its
     * visibility.
     */
    private View progressView;

    /**
     * Null until the first successful showError; later calls reuse it.
     */
    private View errorView;

    private StatesViewControl(StatesHost host) {
        this.host = host;
    }

    /**
     * Does nothing when the host is unavailable or has no supported container. With animation on,
     * the view fades from alpha 0 to 1 over 300 ms, after a 100 ms delay when delayAnimation is
     * set. The fade also replays when the view was already visible.
     */
    public final void showProgress() {
        Log.d(TAG, "showProgress() called");
        if (!ensureHost()) {
            Log.d(TAG, "mHostLayout is null");
            return;
        }
        Log.d(TAG, "mHostLayout-->" + hostLayout);
        if (progressView == null) {
            // An existing view with this id in the host is reused and rebound to this control's
            // model, rather than adding a second one.
            progressView = host.findViewById(ResourceIds.ViewIds.common_state_view_progress_view);
            Log.d(TAG, "showProgress|exist|" + (progressView != null));
            View loadingView = this.progressView;
            if (loadingView == null) {
                progressView = inflateView(progressLayoutId, ensureProgressModel());
                // Gives the inflated view the same id, so a later lookup by findViewById finds
                // it.
                progressView.setId(ResourceIds.ViewIds.common_state_view_progress_view);
                addStateView(progressView);
            } else {
                bindModel(loadingView, ensureProgressModel());
                // It may have been left hidden, e.g. by an earlier control.
                setViewVisible(loadingView, true);
            }
            Log.d(TAG, "mProgressView-->" + progressView);
        } else {
            setViewVisible(this.progressView, true);
        }

        if (animateProgress) {
            progressView.setAlpha(0F);
            progressView.animate().alpha(1F).setDuration(300L).setStartDelay(delayAnimation ? 100L : 0L);
        }
    }

    /**
     * getBinding returns null for a view not created through data binding, and then no model is
     * set. executePendingBindings applies the new model at once instead of on the next frame.
     */
    private static void bindModel(View view, BaseObservable model) {
        ViewDataBinding dataBinding = DataBindingUtil.getBinding(view);
        if (dataBinding != null) {
            dataBinding.setVariable(BR.model, model);
            dataBinding.executePendingBindings();
        }
    }

    /**
     * 显示错误页面
     */
    public final void showError() {
        // Uses the same guards and reuse-or-inflate steps as showProgress, but without the fade
        // animation.
        Log.d(TAG, "showError() called");
        if (!ensureHost()) {
            Log.d(TAG, "mHostLayout is null");
            return;
        }
        Log.d(TAG, "mHostLayout-->" + hostLayout);
        if (errorView == null) {
            // Same flow as showProgress: reuse a view with this id if present, otherwise inflate
            // and add.
            errorView = host.findViewById(ResourceIds.ViewIds.common_state_view_error_view);
            // 准备错误页面的Model，未提供时使用默认Model
            if (errorModel == null) {
                // The provider's model is used first. A null result, or no provider at all, falls
                // back to a new ErrorViewModel, which is then kept.
                if (stateProvider != null) {
                    errorModel = stateProvider.getErrorModel();
                }

                if (errorModel == null) {
                    errorModel = new ErrorViewModel();
                }
            }
            if (errorView == null) {
                // 需要创建错误页面
                errorView = inflateView(errorLayoutId, errorModel);
                errorView.setId(ResourceIds.ViewIds.common_state_view_error_view);
                addStateView(errorView);
            } else {
                bindModel(errorView, errorModel);
                setViewVisible(errorView, true);
            }
            Log.d(TAG, "mErrorView-->" + errorView);
        } else {
            setViewVisible(errorView, true);
        }
    }

    public final boolean isErrorVisible() {
        return isVisible(errorView);
    }

    public final boolean isProgressVisible() {
        return isVisible(progressView);
    }

    /**
     * A null view has never been shown, so it counts as hidden; only VISIBLE counts as shown, and
     * GONE reports false.
     */
    private static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    // 宿主及其容器是否可用
    private boolean ensureHost() {
        // Called before every show and by isHostReady. Once a container is found it is cached;
        // until then each call retries the lookup and returns false.
        if (host.isHostAvailable()) {
            hostLayout = ensureHostLayout();
            if (hostLayout == null) {
                Logger.debugFormat(TAG, "不合法的状态");
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 隐藏loading页面
     */
    public final void hideProgress() {
        Log.d(TAG, "hideProgress() called");
        // Only hides the view. It stays attached to the container, so the next showProgress just
        // makes it visible again; before the first show this method does nothing.
        if (progressView != null) {
            if (progressView.getVisibility() == View.VISIBLE) {
                setViewVisible(progressView, false);

            }
            progressView.clearAnimation();
        }
    }

    /**
     * 隐藏错误页面
     */
    public final void hideError() {
        Log.d(TAG, "hideError() called");
        // Does nothing before the error view was first shown; the view is never removed from the
        // container.
        if (errorView != null) {
            if (errorView.getVisibility() == View.VISIBLE) {
                setViewVisible(errorView, false);
            }
        }
    }

    private void addStateView(View v) {
        // The layout params fill the container and center the view for the container type
        // StatesHost accepts: match_parent with centered gravity for FrameLayout, and
        // center-in-parent for RelativeLayout.
        if (hostLayout instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            hostLayout.addView(v, lp);
        } else if (hostLayout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            hostLayout.addView(v, lp);
        } else if (hostLayout instanceof ConstraintLayout) {
            // ConstraintSet connects views by id, so callers set the id before this call. Cloning
            // after addView captures the new child, and then all four edges are pinned to the
            // parent.
            hostLayout.addView(v);
            ConstraintSet cc = new ConstraintSet();
            cc.clone((ConstraintLayout) hostLayout);
            cc.connect(v.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            cc.connect(v.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            cc.connect(v.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            cc.connect(v.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            cc.applyTo((ConstraintLayout) hostLayout);
        } else {
            hostLayout.addView(v);
        }
    }

    private static void setViewVisible(View view, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden state view takes no space in the container.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * 填充状态视图
     */
    private View inflateView(int layoutId, BaseObservable statesViewModel) {
        // The container is passed only so the root's layout params are built for it.
        // attachToParent is false because addStateView attaches the view with its own params. The
        // layout must be a data-binding layout; the model is set through its model variable.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(host.getInflater(), layoutId, ensureHostLayout(), false);
        viewDataBinding.setVariable(BR.model, statesViewModel);
        viewDataBinding.executePendingBindings();
        return viewDataBinding.getRoot();
    }

    /**
     * 获取状态视图容器，找不到时为null
     */
    private ViewGroup ensureHostLayout() {
        // The first container found is cached and is not looked up again, even if the host's views
        // change later.
        if (hostLayout == null) {
            hostLayout = host.findHostGroup();
        }
        return hostLayout;
    }

    private LoadingViewModel ensureProgressModel() {
        // Uses the same provider-then-default fallback as the error model in showError.
        if (progressModel == null) {
            if (stateProvider != null) {
                progressModel = stateProvider.getLoadingModel();
            }
            if (progressModel == null) {
                progressModel = new LoadingViewModel();
            }
        }
        return progressModel;
    }

    /**
     * @return 宿主是否正常
     */
    public final boolean isHostReady() {
        // Also resolves and caches the container, so StateObserver's readiness check prepares it
        // for the show calls that follow.
        return ensureHost();
    }

    /**
     * 设置状态视图可见性变化时候的动画
     */
    public final void setAnimationEnabled(boolean enabled) {
        // One flag drives both the fade and its 100 ms delay, replacing the builder's separate
        // defaults (delay on, fade off).
        animateProgress = enabled;
        delayAnimation = enabled;
    }

    /**
     * Collects the layout ids, the model provider and the host. Each build returns a new control
     * with its own cached views and models.
     */
    public static final class Builder {

        // 加载中页面的视图Resource id
        private int loadingLayoutId = ResourceIds.LayoutIds.common_loading_view;

        // 错误页面的视图Resource id
        private int errorLayoutId = ResourceIds.LayoutIds.common_error_view;

        // 是否需要延时动画
        private boolean delayAnimation = true;

        // 是否保留旧view
        private boolean keepState = false;

        // 显示支持动画
        private boolean animateProgress = false;

        // ViewModel 提供对象
        private StatesModelProvider provider;

        // 外部提供的宿主视图，实际添加到此
        private ViewGroup hostLayout = null;

        // Activity或者Fragment实例
        private StatesHost host;

        /**
         * 创建Builder对象
         */
        public Builder(BaseActivity activity, Fragment fragment, StatesModelProvider provider) {
            // An activity takes precedence over a fragment; when both are null the host stays
            // null.
            this.provider = provider;
            if (activity != null) {
                host = new StatesHost(activity);
            } else if (fragment != null) {
                host = new StatesHost(fragment);
            }
        }

        /**
         * 设置刷新布局id
         */
        public final Builder setErrorLayoutId(int layoutId) {
            // Returns this so the call can be chained before build.
            errorLayoutId = layoutId;
            return this;
        }

        /**
         * 创建StatesViewControl
         */
        public final StatesViewControl build() {
            StatesViewControl control = new StatesViewControl(host);
            control.hostLayout = hostLayout;
            control.keepState = keepState;
            control.progressLayoutId = loadingLayoutId;
            control.errorLayoutId = errorLayoutId;
            control.stateProvider = provider;
            control.delayAnimation = delayAnimation;
            control.animateProgress = animateProgress;
            return control;
        }
    }
}
