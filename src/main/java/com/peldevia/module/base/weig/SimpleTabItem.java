package com.peldevia.module.base.weig;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The icon of a bottom tab. The tab's tint list follows its selected and pressed states.
 */
public class SimpleTabItem extends AppCompatImageView {

    public SimpleTabItem(Context context) {
        super(context);
    }

    public SimpleTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(Drawable icon) {
        setImageDrawable(icon);
    }
}
