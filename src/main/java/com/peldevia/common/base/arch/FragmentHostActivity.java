/*
 * Activity that hosts one fragment from createFragment inside a fixed base layout. On a fresh
 * start it gives the fragment the intent extras as arguments, unless the fragment already has its
 * own. It then adds the fragment to the container view with a fragment transaction. On recreation
 * none of this runs, and the fragment field stays unset.
 */
package com.peldevia.common.base.arch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lannetix.lib_common.ResourceIds;

public abstract class FragmentHostActivity extends com.peldevia.common.base.BaseActivity {
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null savedInstanceState means recreation, when the fragment manager restores the
        // fragments it already holds, so adding again would duplicate the fragment.
        if (null == savedInstanceState) {
            fragment = createFragment();
            if (fragment != null) {
                Bundle bundle = fragment.getArguments();
                if (getIntent() != null) {
                    // Existing arguments take precedence: a fragment built with its own Bundle
                    // keeps it, and the extras are not applied.
                    if (bundle == null) {
                        fragment.setArguments(getIntent().getExtras());
                    }
                }
            }
            if (!fragment.isAdded()) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(ResourceIds.ViewIds.container, fragment);
                ft.commit();
            }

        }
    }

    public abstract Fragment createFragment();

    @Override
    public final int getLayoutId() {
        return ResourceIds.LayoutIds.activity_base;
    }

    @Override
    protected final Fragment getFragment() {
        return fragment;
    }

    @Override
    public final void initView() {
    }
}
