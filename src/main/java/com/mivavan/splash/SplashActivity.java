/*
 * Shows the launch screen. initView attaches this activity to the presenter held as viewModel and
 * reports its name to LogSender. The presenter's initData does any first-launch setup and then
 * calls navigateToMain. navigateToMain opens MainActivity with clear-top and single-top flags,
 * then calls finishWithResult. Swipe-back is off, and once the activity is finishing its exit
 * transition is replaced with no animation.
 */
package com.mivavan.splash;

import android.content.Context;
import android.content.Intent;

import com.lannetix.baseframework.binding.LoadingBaseBinding;
import com.mmm.divination.R;
import com.peldevia.common.base.arch.BaseActivity;
import com.peldevia.common.util.IntentUtils;
import com.peldevia.module.base.util.ActivityLauncher;
import com.meltavo.xreader.helper.LogSender;
import com.meltavo.xreader.module.main.MainActivity;

public class SplashActivity extends BaseActivity<LoadingBaseBinding, SplashPresenter>
        implements SplashView {

    /**
     * Assigned by SplashBinder.bindPresenter; initView and navigation here use the inherited
     * viewModel, not this field.
     */
    SplashPresenter presenter;

    //------------------------------------------静态方法------------------------------------------

    public static void start(Context context) {
        ActivityLauncher.ofContext(context)
                        .startActivity(SplashActivity.class);
    }

    //------------------------------------生命周期回调--------------------------------------------

    @Override
    protected final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // Passing 0 for both animations drops the exit transition, but only when the activity
            // is finishing, not when it is merely paused.
            overridePendingTransition(0, 0);
        }
    }

    //-------------------------------------------初始化--------------------------------------------

    @Override
    public final int getLayoutId() {
        return R.layout.a3;
    }

    @Override
    public final void initView() {
        viewModel.attachView(this);

        LogSender.getInstance().onTopActivityName("SplashActivity");
    }

    //------------------------------------实现SplashView接口---------------------------------------

    @Override
    public final void navigateToMain() {
        // Clear-top removes any activities above an existing MainActivity in the task, and with
        // single-top that instance receives the intent instead of being recreated.
        ActivityLauncher.ofContext(this)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .startActivity(MainActivity.class);

        IntentUtils.finishWithResult(true, this);
    }
}
