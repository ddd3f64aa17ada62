package com.meltavo.xreader.module.common.focusupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannetix.baseframework.binding.LoadingBaseBinding;
import com.mmm.divination.R;
import com.qmuiteam.qmui.layout.h;
import com.peldevia.common.base.arch.BaseActivity;
import com.peldevia.common.util.IntentUtils;
import com.peldevia.module.base.e.ActivityLauncher;
import com.peldevia.module.base.e.Toaster;
import com.meltavo.xreader.data.model.Update;
import com.meltavo.xreader.helper.StringSetStore;
import com.meltavo.xreader.module.main.MainActivity;

public class FocusUpdateActivity
    extends BaseActivity<LoadingBaseBinding, FocusUpdateViewModel>
    implements FocusUpdateView {

  public static void start(Context context, Update update) {
    ActivityLauncher.ofContext(context)
        .withExtras("key_update", update)
        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .startActivity2(FocusUpdateActivity.class);
  }

  @Override
  protected final boolean isSwipeBackEnabled() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setNavigationBarVisible(false);
    h.a(this);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.a4;
  }

  @Override
  public final void initData() {
    viewModel.setView(this);
    StringSetStore.getInstance().add(FocusUpdateActivity.class.getName());
  }

  @Override
  public final void goToMain() {
    MainActivity.launchExit(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    StringSetStore.getInstance().remove(FocusUpdateActivity.class.getName());
  }

  @Override
  public void onBackPressed() {
    Toaster.show2("请等待下载完成");
  }

  @Override
  public final void onDownloadComplete(String path) {
    MainActivity.launchInstall(this, path);
    IntentUtils.finishWithResult(true, this);
  }
}
