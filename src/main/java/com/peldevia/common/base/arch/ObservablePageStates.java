package com.peldevia.common.base.arch;

import android.databinding.ObservableInt;
import android.view.View;

/**
 * Starts at View.GONE; the final override keeps subclasses from changing set().
 */
public class ObservablePageStates extends ObservableInt{
    public ObservablePageStates() {
        super(View.GONE);
    }

    @Override
    public final void set(int value){
        super.set(value);
    }
}
