// Stand-in for QMUI's QMUITopBar (QMUI for the support library is not on Maven Central): a bar with a
// centred title and, once added, a back button at its left edge.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {
    private TextView titleView;
    private ImageButton backButton;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The white background, and below it the title's size and colour, are fixed; QMUI's bar
        // takes these from theme attributes.
        setBackgroundColor(Color.WHITE);
    }

    public TextView setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(titleView, lp);
        }
        titleView.setText(title);
        return titleView;
    }

    public ImageButton addLeftBackImageButton() {
        if (backButton == null) {
            backButton = new ImageButton(getContext());
            backButton.setImageResource(R.drawable.abc_ic_ab_back_material);
            backButton.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(ALIGN_PARENT_LEFT);
            lp.addRule(CENTER_VERTICAL);
            addView(backButton, lp);
        }
        return backButton;
    }
}
