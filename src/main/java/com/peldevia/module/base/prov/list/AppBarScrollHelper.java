package com.peldevia.module.base.prov.list;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

public final class AppBarScrollHelper {
    // 非触摸（惯性）滚动时，AppBarLayout 已到顶部或底部，则对目标视图做处理
    public static void resetHeaderOnFling(AppBarLayout.Behavior behavior, int dyConsumed, AppBarLayout child, View target, int type) {
        // Touch scrolls are left alone; only non-touch (fling) steps are checked.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int offset = behavior.getTopAndBottomOffset();
            // Upward steps act when the offset is 0, and downward steps act when it equals
            // -getTotalScrollRange().
            if ((dyConsumed < 0 && offset == 0) || (dyConsumed > 0 && offset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
    }
}
