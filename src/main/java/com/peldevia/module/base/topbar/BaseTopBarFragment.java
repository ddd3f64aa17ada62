/*
 * Adds a QMUITopBar with a back button above the content view that BaseFragment builds. createView
 * looks in that content for a view with id simpleToolBar. If it finds a QMUITopBar it uses it;
 * otherwise it wraps the content in the base_moboo_fragment layout, which supplies the top bar and
 * an appContent frame. Subclasses opt out by overriding isTopBarEnabled. onCreate separately
 * switches the status bar to light mode.
 */
package com.peldevia.module.base.topbar;

import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.peldevia.common.base.SwipeBackConfig;
import com.peldevia.common.base.arch.BaseFragment;
import com.peldevia.common.base.arch.BaseViewModel;
import com.peldevia.common.util.IntentUtils;
import com.peldevia.module.base.R;

/**
 * Base Fragment with TopBar
 *
 * @usage Implement DataBinding and VM
 */
public abstract class BaseTopBarFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<B, VM> {

    /**
     * Not set when isTopBarEnabled returns false, and also null if the wrapping layout lacks
     * simpleToolBar.
     */
    protected QMUITopBar topBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the setStatusBarLightMode call only on API 23 (M) and above, and only while swipe-back is enabled.
        int currentapiVersion = Build.VERSION.SDK_INT;
        boolean isMarshmallowOrAbove = currentapiVersion >= Build.VERSION_CODES.M;
        if (SwipeBackConfig.getInstance().isSwipeEnabled() && isMarshmallowOrAbove) {
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        }
    }

    /**
     * Declared final, so subclasses cannot replace the wrapping and can only switch it off through
     * isTopBarEnabled.
     */
    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // BaseFragment's view is built first; the top bar is then either found inside it or
        // wrapped around it.
        View content = super.createView(inflater, container, savedInstanceState);

        if (isTopBarEnabled()) {
            // Check if TopBar already enabled
            View toolBarView = content.findViewById(R.id.simpleToolBar);
            // A view with that id that is not a QMUITopBar also leads to wrapping.
            if (toolBarView != null && toolBarView instanceof QMUITopBar) {
                topBar = (QMUITopBar) toolBarView;
            } else {
                // Create new view container
                LinearLayout topBarRoot = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.base_moboo_fragment, container, false);

                // Get views
                topBar = (QMUITopBar) topBarRoot.findViewById(R.id.simpleToolBar);
                // The original content is added to appContent filling it, and topBarRoot becomes
                // the returned view, so the fragment's root is the LinearLayout.
                FrameLayout content_layout = (FrameLayout) topBarRoot.findViewById(R.id.appContent);

                // Init Views
                content_layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                content = topBarRoot;
            }
            // Covers the wrapped case in which the inflated layout had no simpleToolBar.
            if (topBar != null) {
                topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping back passes false together with this fragment to
                        // IntentUtils.finishWithResult.
                        IntentUtils.finishWithResult(false, BaseTopBarFragment.this);
                    }
                });
            }
        }

        return content;
    }

    @Override
    protected final void initLifecycle() {
        // A final override that only delegates, so subclasses cannot replace the lifecycle setup
        // inherited from BaseFragment.
        super.initLifecycle();
    }

    protected boolean isTopBarEnabled() {
        // Defaults to true; return false to get the plain content view with no top bar.
        return true;
    }
}
