package com.qmuiteam.qmui.b;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 为设置视图的偏移而添加帮助类
 *
 */
public final class j {
    /**
     * b and c hold the laid-out position. d and e are the offsets to keep on top of it.
     */
    private final View a;
    // 布局时的 top 和 left
    private int b;
    private int c;
    // 期望的上、左偏移
    private int d;
    private int e;

    public j(View view) {
        this.a = view;
    }

    /**
     * Call after each layout. It records the new position and reapplies the offsets so they
     * survive a relayout.
     */
    public final void a() {
        this.b = this.a.getTop();
        this.c = this.a.getLeft();
        this.c();
    }

    private void c() {
        ViewCompat.offsetTopAndBottom(this.a, this.d - (this.a.getTop() - this.b));
        ViewCompat.offsetLeftAndRight(this.a, this.e - (this.a.getLeft() - this.c));
    }

    /**
     * True only when the offset changed and was reapplied.
     */
    public final boolean a(int offset) {
        if (this.d != offset) {
            this.d = offset;
            this.c();
            return true;
        } else {
            return false;
        }
    }

    public final int b() {
        return this.b;
    }
}
