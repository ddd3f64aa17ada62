package com.meltavo.xreader.module.main.name;

import com.lannetix.baseframework.binding.NameInputBaseBinding;
import com.mmm.divination.R;
import com.peldevia.common.base.arch.BaseFragment;

/**
 * Name tab (layout fragment_name).
 */
public class NameFragment extends BaseFragment<NameInputBaseBinding, NameViewModel> {

    @Override
    public final int getLayoutId() {
        return R.layout.b4;
    }

    /**
     * The tab pages have no top bar of their own; MainActivity's tabs carry the titles.
     */
    @Override
    public final void initTopBar() {
    }
}
