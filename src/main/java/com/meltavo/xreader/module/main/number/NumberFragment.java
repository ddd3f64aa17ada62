package com.meltavo.xreader.module.main.number;

import com.lannetix.baseframework.binding.EditTextBaseBinding;
import com.mmm.divination.R;
import com.peldevia.common.base.arch.BaseFragment;

/**
 * Car plate tab (layout fragment_car).
 */
public class NumberFragment extends BaseFragment<EditTextBaseBinding, NumberViewModel> {

    @Override
    public final int getLayoutId() {
        return R.layout.b3;
    }

    /**
     * The tab pages have no top bar of their own; MainActivity's tabs carry the titles.
     */
    @Override
    public final void initTopBar() {
    }
}
