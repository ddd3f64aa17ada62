/*
 * About screen fragment: it sets the top bar title and, as the view model's easter-egg listener,
 * shows a dialog holding the view model's channel text.
 */
package com.meltavo.xreader.module.common.about;

import android.app.AlertDialog;
import android.view.Gravity;

import com.lannetix.baseframework.binding.SingleItemBaseBinding;
import com.mmm.divination.R;
import com.peldevia.module.base.topbar.BaseTopBarFragment;

public class AboutFragment extends BaseTopBarFragment<SingleItemBaseBinding, AboutViewModel>
    implements AboutViewModel.EasterEggListener {

  @Override
  public final int getLayoutId() {
    return R.layout.b2;
  }

  @Override
  public final void initTopBar() {
    topBar.setTitle("关于我们");
    topBar.setGravity(Gravity.CENTER);
    // Registered here so that checkEasterEgg has a listener to call; without it that call would
    // throw.
    viewModel.setListener(this);
  }


  @Override
  public final void onEasterEgg() {
    new AlertDialog.Builder(getActivity())
        .setTitle("channel信息")
        .setMessage(viewModel.channelInfo.get())
        .show();
  }
}
