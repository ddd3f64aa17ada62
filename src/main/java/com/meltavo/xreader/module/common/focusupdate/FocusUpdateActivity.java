/*
 * Full-screen forced-update screen that hosts FocusUpdateViewModel and implements its
 * FocusUpdateView callbacks. start passes the Update as the "key_update" extra, which the view
 * model reads. initView gives the view model this activity as its view and records the class name
 * in StringSetStore until onDestroy removes it. Back presses only show a toast, so the screen
 * leaves only through goToMain or a finished download, which starts the install and finishes with
 * a true result.
 */
package com.meltavo.xreader.module.common.focusupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannetix.baseframework.binding.UpdateBinding;
import com.mmm.divination.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.peldevia.common.base.arch.BaseActivity;
import com.peldevia.common.util.IntentUtils;
import com.peldevia.module.base.util.ActivityLauncher;
import com.peldevia.module.base.util.Toaster;
import com.meltavo.xreader.data.model.Update;
import com.meltavo.xreader.helper.StringSetStore;
import com.meltavo.xreader.module.main.MainActivity;

public class FocusUpdateActivity
    extends BaseActivity<UpdateBinding, FocusUpdateViewModel>
    implements FocusUpdateView {

  public static void start(Context context, Update update) {
    // CLEAR_TOP with SINGLE_TOP reuses a running instance and closes the activities above it,
    // instead of stacking a second update screen.
    ActivityLauncher.ofContext(context)
        .withExtras("key_update", update)
        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .startActivity(FocusUpdateActivity.class);
  }

  @Override
  protected final boolean isSwipeBackEnabled() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setNavigationBarVisible(false);
    QMUIStatusBarHelper.setStatusBarLightMode(this);
  }

  /**
   * Hides or shows the navigation bar; hidden, it stays away until the user swipes it in.
   */
  private void setNavigationBarVisible(boolean visible) {
    View decorView = getWindow().getDecorView();
    int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    int current = decorView.getSystemUiVisibility();
    // Showing clears both flags and hiding sets both, leaving any other system UI bits as they
    // were.
    decorView.setSystemUiVisibility(visible ? current & ~flags : current | flags);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.a4;
  }

  @Override
  public final void initView() {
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
    // super is not called, so back never closes this screen.
    Toaster.show("请等待下载完成");
  }

  @Override
  public final void onDownloadComplete(String path) {
    MainActivity.launchInstall(this, path);
    IntentUtils.finishWithResult(true, this);
  }
}
