package com.meltavo.xreader.module.main.drawer;

import com.lannetix.baseframework.binding.NumberInputBindingBase;
import com.mmm.divination.R;
import com.peldevia.common.base.arch.BaseFragment;

/**
 * QQ number tab (layout fragment_qq).
 */
public class DrawerFragment extends BaseFragment<NumberInputBindingBase, DrawerViewModel> {

    @Override
    public final int getLayoutId() {
        return R.layout.b6;
    }

    /**
     * The tab pages have no top bar of their own; MainActivity's tabs carry the titles.
     */
    @Override
    public final void initTopBar() {
    }
}
