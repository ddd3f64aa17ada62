/*
 * Builds the four bottom tabs of the main screen on top of FragmentTabHelper. tabClasses supplies
 * the fragment for each tab and tabInfos the matching title and icon, both in the same order.
 * createTabView inflates a tab view, sets its title and tints its icon through a color state list.
 * Pressed and selected tabs share one color, and every other state uses a fixed color.
 */
package com.meltavo.xreader.module.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.mmm.divination.R;
import com.peldevia.common.util.AppHolder;
import com.peldevia.common.widg.StableFragmentTabHost;
import com.peldevia.common.widg.tabs.FragmentTabHelper;
import com.peldevia.module.base.weig.SimpleTabItem;
import com.meltavo.xreader.module.main.divination.DivinationFragment;
import com.meltavo.xreader.module.main.name.NameFragment;
import com.meltavo.xreader.module.main.drawer.DrawerFragment;
import com.meltavo.xreader.module.main.number.NumberFragment;

public final class MainTabAdapter extends FragmentTabHelper {

    public MainTabAdapter(StableFragmentTabHost tabHost, FragmentManager fm, Context context) {
        super(tabHost, fm, context);
    }

    /**
     * Each row is {title string resource, icon drawable resource}; row i describes the tab whose
     * fragment is tabClasses[i].
     */
    private static final int[][] tabInfos = new int[][]{
            {R.string.bv, R.drawable.az},
            {R.string.bx, R.drawable.ay},
            {R.string.bu, R.drawable.ax},
            {R.string.bw, R.drawable.b0},
    };

    @Override
    protected final Class[] getTabClasses() {
        return tabClasses;
    }

    @Override
    protected final int[][] getTabArguments() {
        return tabInfos;
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View createTabView(final int titleStrId,
                                       final int iconResId) {
        // Inflated with no parent, which is what the suppressed lint check flags.
        View view = LayoutInflater.from(context).inflate(R.layout.bb,
                null);
        TextView tv = view.findViewById(R.id.tvTabText);
        final SimpleTabItem tabIcon = view.findViewById(R.id.ivTabIcon);

        tv.setText(titleStrId);
        Resources res = AppHolder.application.getResources();
        Drawable drawable;
        // The two-argument getDrawable exists only from Lollipop on; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = res.getDrawable(iconResId, null);
        } else {
            drawable = res.getDrawable(iconResId);
        }

        // create the drawable state list that we'll use to tint the icon based on the state
        final int[][] states = {
                {android.R.attr.state_pressed},
                {android.R.attr.state_selected},
                {}
        };

        // Colors pair with states by index. The empty state matches anything, so it must stay last
        // or it would shadow the pressed and selected entries.
        final int[] colors = {
                res.getColor(R.color.an),
                res.getColor(R.color.an),
                0xFFC5C5D8
        };


        final ColorStateList stateList = new ColorStateList(states, colors);
        // Pre-Lollipop the wrapper is a new drawable, so the wrapper is tinted and set.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, stateList);
        tabIcon.setIcon(drawable);
        // Replaces the host's tab-change listener with one that does nothing, each time a tab view
        // is built.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public final void onTabChanged(String tabId) {
            }
        });
        return view;
    }

    /**
     * Public and static, so its order must stay in step with tabInfos.
     */
    public static Class[] tabClasses = {
            DrawerFragment.class, DivinationFragment.class, NumberFragment.class, NameFragment.class
    };
}
