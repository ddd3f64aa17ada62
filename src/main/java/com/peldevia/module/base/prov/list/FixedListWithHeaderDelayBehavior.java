/*
 * AppBarLayout behavior that keeps the default nested-scroll handling and then hands each step to
 * AppBarScrollHelper.resetHeaderOnFling. That helper stops a non-touch (fling) nested scroll on
 * the target when the bar is already fully expanded or fully collapsed in the direction of travel.
 */
package com.peldevia.module.base.prov.list;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class FixedListWithHeaderDelayBehavior extends AppBarLayout.Behavior {
    public FixedListWithHeaderDelayBehavior() {
    }

    public FixedListWithHeaderDelayBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // super runs first, so the helper reads the offset after this step has moved the bar.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Pre-scroll passes the raw dy, while onNestedScroll passes only dyConsumed.
        AppBarScrollHelper.resetHeaderOnFling(this, dy, child, target, type);
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        AppBarScrollHelper.resetHeaderOnFling(this, dyConsumed, abl, target, type);
    }


}
