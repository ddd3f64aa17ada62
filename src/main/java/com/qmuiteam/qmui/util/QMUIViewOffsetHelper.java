package com.qmuiteam.qmui.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 为设置视图的偏移而添加帮助类
 *
 */
public final class QMUIViewOffsetHelper {
    private final View mView;
    // 布局时的 top 和 left
    private int mLayoutTop;
    private int mLayoutLeft;
    // 期望的上、左偏移
    private int mOffsetTop;
    private int mOffsetLeft;

    public QMUIViewOffsetHelper(View view) {
        this.mView = view;
    }

    /**
     * Call after each layout. It records the new position and reapplies the offsets so they
     * survive a relayout.
     */
    public final void onViewLayout() {
        this.mLayoutTop = this.mView.getTop();
        this.mLayoutLeft = this.mView.getLeft();
        this.applyOffsets();
    }

    private void applyOffsets() {
        ViewCompat.offsetTopAndBottom(this.mView, this.mOffsetTop - (this.mView.getTop() - this.mLayoutTop));
        ViewCompat.offsetLeftAndRight(this.mView, this.mOffsetLeft - (this.mView.getLeft() - this.mLayoutLeft));
    }

    /**
     * True only when the offset changed and was reapplied.
     */
    public final boolean setTopAndBottomOffset(int offset) {
        if (this.mOffsetTop != offset) {
            this.mOffsetTop = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    public final int getLayoutTop() {
        return this.mLayoutTop;
    }
}
