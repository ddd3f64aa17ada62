/*
 * Drives a StableFragmentTabHost from three subclass hooks. getTabArguments supplies one pair per
 * tab: entry 0 is an id resolved through ResourceUtils.getString to form the tab's tag, and entry
 * 1 is a second int passed to createTabView. getTabClasses supplies the fragment class for the tab
 * at the same index. setupTabs must run before getFragment is useful, because getFragment looks
 * fragments up by the same tag that setupTabs assigned, so the two arrays must stay index-aligned.
 */
package com.peldevia.common.widg.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.mmm.divination.R;
import com.peldevia.common.util.ResourceUtils;
import com.peldevia.common.util.SdkUtils;
import com.peldevia.common.widg.StableFragmentTabHost;

/**
 * New Class for Fragment Tab Host Activity Helper
 */
public abstract class FragmentTabHelper {

    protected FragmentManager fragmentManager;
    protected StableFragmentTabHost tabHost;
    protected Context context;

    public FragmentTabHelper(StableFragmentTabHost tabHost, FragmentManager fragmentManager, Context context) {
        this.tabHost = tabHost;
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    // abstract method
    @SuppressLint("InflateParams")
    protected abstract View createTabView(int index, int text);

    protected abstract Class[] getTabClasses();

    protected abstract int[][] getTabArguments();

    /**
     * Setup TabView
     */
    public final void setupTabs() {
        // Fragments for every tab go into the container R.id.lay_content; this setup call comes
        // before the addTab calls below.
        tabHost.setup(tabHost.getContext(), fragmentManager, R.id.lay_content);
        // getTabArguments() is called again on every pass and every access, so it should return
        // the same array each time. getTabClasses() needs at least as many entries, or the addTab
        // call throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < getTabArguments().length; i++) {
            View tabView = createTabView(getTabArguments()[i][0], getTabArguments()[i][1]);
            // The tab tag is the resolved string of entry 0, which is what getFragment recomputes
            // later.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(ResourceUtils.getString(getTabArguments()[i][0])).setIndicator(tabView);
            tabHost.addTab(tabSpec, getTabClasses()[i]);
        }

        // setShowDividers exists only from API 11.
        if (SdkUtils.getSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
    }

    /**
     * Get Fragment
     */
    public final Fragment getFragment(int index) {
        // An index outside getTabArguments() throws ArrayIndexOutOfBoundsException. When no
        // fragment carries that tag, findFragmentByTag returns null.
        String tag = ResourceUtils.getString(getTabArguments()[index][0]);
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Listener Tab Change Listener
     */
    public final void setOnTabChangeListener(TabHost.OnTabChangeListener listener) {
        tabHost.setOnTabChangedListener(listener);
    }
}
