/*
 * Adapts a boolean callback to View.OnLongClickListener, with kind fixed at 2; each long press
 * runs the action and hands its result back to the view.
 */
package com.lannetix.baseframework.listeners;

import android.view.View;

/**
 * @ClassName LongClickDelegate
 * @Description: 封装OnLongClickListener监听
 */

public final class LongClickDelegate implements View.OnLongClickListener {
    final LongClickAction action;
    final int kind;

    public LongClickDelegate(LongClickAction action) {
        this.action = action;
        this.kind = 2;
    }

    public interface LongClickAction {
        boolean invoke();
    }

    /**
     * The action's return value goes straight back to Android, where true tells the view the long
     * press was consumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        return this.action.invoke();
    }
}
