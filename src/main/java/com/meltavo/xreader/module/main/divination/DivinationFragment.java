package com.meltavo.xreader.module.main.divination;

import com.lannetix.baseframework.binding.DivinationInputBaseBinding;
import com.mmm.divination.R;
import com.peldevia.common.base.arch.BaseFragment;

/**
 * Phone number tab (layout fragment_phone).
 */
public class DivinationFragment extends BaseFragment<DivinationInputBaseBinding, DivinationViewModel> {

    @Override
    public final int getLayoutId() {
        return R.layout.b5;
    }

    /**
     * The tab pages have no top bar of their own; MainActivity's tabs carry the titles.
     */
    @Override
    public final void initTopBar() {
    }
}
