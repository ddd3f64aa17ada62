/*
 * Adapts a no-argument callback to Android's View.OnClickListener: the constructor stores the
 * ClickAction and fixes kind at 1, and each click runs that action no matter which view was
 * clicked.
 */
package com.lannetix.baseframework.listeners;

import android.view.View;

/**
 * @ClassName ClickDelegate
 * @Description: 封装OnClickListener
 */

public final class ClickDelegate implements View.OnClickListener {
    final ClickAction action;
    final int kind;

    public ClickDelegate(ClickAction action) {
        this.action = action;
        this.kind = 1;
    }

    public interface ClickAction {
        void run();
    }

    @Override
    public final void onClick(View view) {
        this.action.run();
    }
}
