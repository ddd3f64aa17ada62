/*
 * Holds the bindable state of an error page. Visibility starts true, the title and button text
 * have default strings, and the icon resource id starts at 0. Each field is an observable, so a
 * layout bound to this model refreshes when one is set.
 */
package com.peldevia.common.states;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

/**
 * 错误页面ViewModel
 */
public final class ErrorViewModel extends BaseObservable {

    public ObservableBoolean visible = new ObservableBoolean(true);

    public ObservableField<String> title = new ObservableField<>("请求好像失败了");
    public ObservableField<String> buttonText = new ObservableField<>("刷新");
    public ObservableInt errorIcon = new ObservableInt();

    private View.OnClickListener clickListener;

    public final void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Passes the clicked view to the listener from setClickListener. With no listener set the
     * click is ignored, so the layout can bind this method before any listener exists.
     */
    public final void toSetting(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

}
