package com.peldevia.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;

import com.lannetix.lib_common.ResourceIds;
import com.peldevia.common.base.init.PageLayout;
import com.peldevia.common.inte.lifecycle.event.ActivityLifecycleEvent;
import com.peldevia.common.inte.lifecycle.rx.ActivityLifecycleable;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * the class of base activity {@link android.app.Activity}, define the structure of the activity.
 */
public abstract class BaseActivity extends SwipeBackActivity
    implements PageLayout, ActivityLifecycleable, HasSupportFragmentInjector {
  /**
   * Assigned only through BaseActivityInjector.setFragmentInjector; supportFragmentInjector()
   * returns null until then.
   */
  DispatchingAndroidInjector<Fragment> fragmentInjector;

  protected final BehaviorSubject<ActivityLifecycleEvent> lifecycleSubject =
      BehaviorSubject.create();
  public String tag = getClass().getSimpleName();

  /**
   * Injection runs before super.onCreate, so injected fields already exist when fragments restored
   * during it attach.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    // inject this activity through the application's activity injector
    Preconditions.checkNotNull(this, "activity");
    Application application = getApplication();
    // Fails fast when the Application cannot inject activities, rather than leaving fields null.
    if (!(application instanceof HasActivityInjector)) {
      throw new RuntimeException(String.format("%s does not implement %s",
          application.getClass().getCanonicalName(), HasActivityInjector.class.getCanonicalName()));
    }
    AndroidInjector<Activity> activityInjector = ((HasActivityInjector) application).activityInjector();
    Preconditions.checkNotNull(activityInjector, "%s.activityInjector() returned null",
        application.getClass());
    activityInjector.inject(this);
    super.onCreate(savedInstanceState);
    // Both initView overloads run, the Bundle one first; it sets the content view only for a
    // non-zero layout id.
    initView(savedInstanceState);
    initView();
    // The flag is read after the views are set up and is then passed to setSwipeBackEnable().
    boolean enableSwipeBack = isSwipeBackEnabled();
    Log.d(tag, "onCreate: enableSwipeBack-->" + enableSwipeBack);
    setSwipeBackEnable(enableSwipeBack);
  }

  protected void initView(Bundle savedInstanceState) {
    int layoutId = getLayoutId();
    if (layoutId != 0) setContentView(layoutId);
  }

  @Override public final BehaviorSubject<ActivityLifecycleEvent> getLifecycleSubject() {
    return lifecycleSubject;
  }

  @Override public final Observable<ActivityLifecycleEvent> lifecycle() {
    return lifecycleSubject.hide();
  }

  @Override public final AndroidInjector<Fragment> supportFragmentInjector() {
    return fragmentInjector;
  }

  /**
   * controlling the animation behavior when exit the activity.
   *
   * @see BaseActivity#isSwipeBackEnabled()
   */
  @Override public void finish() {
    // The slide animation pair is applied right after finish() only when swipe-back is enabled.
    // Subclasses returning false keep the default transition.
    super.finish();
    if (isSwipeBackEnabled()) {
      overridePendingTransition(ResourceIds.AnimIds.slide_in_left, ResourceIds.AnimIds.slide_out_right);
    }
  }

  @Override public void onBackPressed() {
    Fragment fragment = getFragment();

    super.onBackPressed();
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    Log.d(tag, "onDestroy() called");
  }

  /**
   * the method can disable/enable the swipe-back operation.
   *
   * @return true if enable the swipe.
   */
  protected boolean isSwipeBackEnabled() {
    // Defaults to true. This value is passed to setSwipeBackEnable() in onCreate and decides the
    // exit animation in finish().
    return true;
  }

  /**
   * get the fragment that the activity contains.
   *
   * @return implements the method to return a {@link Fragment} object.
   */
  protected Fragment getFragment() {
    // Returns null unless a subclass overrides it.
    return null;
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }
}
