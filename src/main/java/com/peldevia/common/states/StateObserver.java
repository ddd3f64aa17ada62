/*
 * Watches the integer state from a StatesModelProvider and turns its bit flags into calls on a
 * StatesViewControl. The constructor registers the observer on that integer, so each change runs
 * onPropertyChanged, and unregister must be called to stop it. The control is built from the
 * StatesBuilderProvider on the first change, not in the constructor.
 */
package com.peldevia.common.states;

import android.databinding.Observable;

import com.peldevia.common.util.Logger;

/**
 * 状态监听器
 */
public class StateObserver extends Observable.OnPropertyChangedCallback {
    private static final String TAG = "g";

    private final StatesBuilderProvider provider;
    private StatesViewControl statesControl;

    private final StatesModelProvider stateModel;

    public StateObserver(StatesBuilderProvider provider, StatesModelProvider stateModel) {
        this.provider = provider;
        this.stateModel = stateModel;
        stateModel.getStateModel().addOnPropertyChangedCallback(this);
    }

    /**
     * Each call reads the current value rather than using propertyId, and each flag is applied on
     * its own. For example, state 6 (4|2) shows both the error and loading pages with animation
     * off, while state 8 turns animation on and hides any visible error or loading page. When the
     * host is not ready the change is only logged; it is not replayed, and the next change reads
     * whatever value is current then.
     */
    @Override
    public final void onPropertyChanged(Observable observable, int propertyId) {
        if (statesControl == null) {
            statesControl = provider.getBuilder().build();
        }
        if (statesControl.isHostReady()) {
            int state = stateModel.getStateModel().get();
            // 状态位：8 动画，4 错误页面，2 加载中页面
            boolean enableAnimation = 8 == (8 & state);
            statesControl.setAnimationEnabled(enableAnimation);

            boolean showError = 4 == (4 & state);
            if (showError) {
                statesControl.showError();
            } else {
                if (statesControl.isErrorVisible()) {
                    statesControl.hideError();
                }
            }

            boolean showLoading = 2 == (2 & state);
            if (showLoading) {
                statesControl.showProgress();
            } else {
                if (statesControl.isProgressVisible()) {
                    statesControl.hideProgress();
                }
            }
        } else {
            Logger.debugFormat(TAG, "mStatesViewControl status error");
        }
    }

    /**
     * 监听完成，调用此方法去销毁相关资源
     */
    public final void unregister() {
        stateModel.getStateModel().removeOnPropertyChangedCallback(this);
    }
}
