/*
 * Hosts the main tab screen and also acts as a command target. The static launchers start it with
 * a key_action extra, and both onCreate and onNewIntent route that extra through dispatchAction.
 * Depending on the action, the activity finishes itself, installs a downloaded APK, or opens the
 * splash screen. initView hands the view model's update callback to this activity and builds the
 * tabs through MainTabAdapter, recording every tab change. When a newer remote version is
 * reported, FocusUpdateActivity opens, and leaving the screen takes two back presses within three
 * seconds.
 */
package com.meltavo.xreader.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.TabHost;

import com.lannetix.baseframework.binding.FrameTabsBinding;
import com.mmm.divination.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.mivavan.splash.SplashActivity;
import com.peldevia.common.base.arch.BaseActivity;
import com.peldevia.common.util.AppUtils;
import com.peldevia.common.util.IntentUtils;
import com.peldevia.common.util.ResourceUtils;
import com.peldevia.event.EventTracker;
import com.peldevia.module.base.util.ActivityLauncher;
import com.peldevia.module.base.util.Toaster;
import com.meltavo.xreader.data.model.Update;
import com.meltavo.xreader.module.common.focusupdate.FocusUpdateActivity;

public class MainActivity extends BaseActivity<FrameTabsBinding, UpdateViewModel> implements UpdateViewModel
        .UpdateListener {

    /**
     * Action 3 opens the splash screen; CLEAR_TOP together with SINGLE_TOP reuses a running
     * instance, which then receives the intent in onNewIntent instead of being recreated.
     */
    public static void launchSplash(Object of) {
        ActivityLauncher.of(of)
                .withExtras("key_action", 3)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .startActivity(MainActivity.class);
    }

    /**
     * Action 1 makes the activity finish itself; clearing the top removes any activities stacked
     * above it first.
     */
    public static void launchExit(Object of) {
        ActivityLauncher.of(of)
                .withExtras("key_action", 1)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .startActivity(MainActivity.class);
    }

    /**
     * Action 2 carries the APK path under key_update_apk_path, which installUpdate reads back.
     */
    public static void launchInstall(Object of, String apkPath) {
        ActivityLauncher.of(of)
                .withExtras("key_action", 2)
                .withExtras("key_update_apk_path", apkPath)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .startActivity(MainActivity.class);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(getWindow());
        // The translucent window lets content sit under the status bar, so padding the top by the
        // bar height keeps it below the bar.
        binding.contentFrame.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        dispatchAction(getIntent() == null ? null : getIntent().getExtras());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchAction(intent == null ? null : intent.getExtras());
    }

    private void dispatchAction(Bundle extras) {
        Log.d(tag, "dispatcherAction() called with: extras = [" + extras + "]");
        if (extras == null) {
            return;
        }
        // getInt yields 0 when key_action is absent, and 0 matches no case, so such extras are
        // ignored.
        int action = extras.getInt("key_action");
        switch (action) {
            case 1:
                finish();
                break;
            case 2:
                installUpdate(extras);
                break;
            case 3:
                SplashActivity.start(this);
                break;
        }
    }

    private void installUpdate(Bundle extras) {
        String apkPath = extras.getString("key_update_apk_path");
        if (apkPath != null) {
            AppUtils.installApk(this, apkPath, ".download");
        }
        // Finishes with result false whether or not a path was supplied.
        IntentUtils.finishWithResult(false, this);
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        return false;
    }

    private MainTabAdapter tabAdapter;

    @Override
    public final void initView() {
        viewModel.setUpdateListener(this);

        tabAdapter = new MainTabAdapter(binding.tabHost, getSupportFragmentManager(), this);
        tabAdapter.setupTabs();
        tabAdapter.setOnTabChangeListener(new TabHost.OnTabChangeListener() {

            @Override
            public final void onTabChanged(String tabId) {
                EventTracker.recordEvent("tabChange", tabId);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected final Fragment getFragment() {
        // Relies on tabAdapter, which initView creates.
        return tabAdapter.getFragment(binding.tabHost.getCurrentTab());
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        long t = System.currentTimeMillis();

        // Two presses less than 3000 ms apart exit: presses at 10000 and 12500 differ by 2500. The
        // very first press compares against 0, so it only shows the hint.
        if (t - lastBackPressTime < 3000) {
            IntentUtils.finishWithResult(true, this);
        } else {
            Toaster.show("再按一次退出" + ResourceUtils.getString(R.string.a4));
        }

        // Stored on every press, so each press opens a new three-second window for the next one.
        lastBackPressTime = t;
    }

    @Override
    public final void onUpdateFound(Update data) {
        FocusUpdateActivity.start(this, data);
    }
}
