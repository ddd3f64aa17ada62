/*
 * Each activity callback except save-state posts the matching ActivityLifecycleEvent, but only to
 * activities that are ActivityLifecycleable. When a FragmentActivity is created, one shared
 * fragment-callback object is registered on its support FragmentManager. That object posts
 * FragmentLifecycleEvents the same way to FragmentLifecycleable fragments. Objects that do not
 * implement these interfaces receive nothing. Subscribers therefore see stages in the order the
 * platform calls the callbacks.
 */
package com.peldevia.common.inte.lifecycle.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.peldevia.common.inte.lifecycle.event.ActivityLifecycleEvent;
import com.peldevia.common.inte.lifecycle.event.FragmentLifecycleEvent;
import com.peldevia.common.inte.lifecycle.rx.ActivityLifecycleable;
import com.peldevia.common.inte.lifecycle.rx.FragmentLifecycleable;

/**
 * Feeds the lifecycle subject of every ActivityLifecycleable activity, and of every
 * FragmentLifecycleable fragment hosted in a FragmentActivity, with its lifecycle events.
 */
public final class LifecycleListener implements Application.ActivityLifecycleCallbacks {
  /**
   * One instance is registered with every FragmentActivity. It keeps no per-activity state, so a
   * single object serves them all.
   */
  private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks =
      new FragmentManager.FragmentLifecycleCallbacks() {
        // ATTACH is the first stage a fragment receives from this listener.
        @Override public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
          post(f, FragmentLifecycleEvent.ATTACH);
        }

        // savedInstanceState is ignored, so a restored fragment posts the same CREATE as a new
        // one.
        @Override public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
          post(f, FragmentLifecycleEvent.CREATE);
        }

        // The view and bundle are not passed on; subscribers receive only the stage.
        @Override public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v,
            Bundle savedInstanceState) {
          post(f, FragmentLifecycleEvent.CREATE_VIEW);
        }

        @Override public void onFragmentStarted(FragmentManager fm, Fragment f) {
          post(f, FragmentLifecycleEvent.START);
        }

        @Override public void onFragmentResumed(FragmentManager fm, Fragment f) {
          post(f, FragmentLifecycleEvent.RESUME);
        }

        @Override public void onFragmentPaused(FragmentManager fm, Fragment f) {
          post(f, FragmentLifecycleEvent.PAUSE);
        }

        @Override public void onFragmentStopped(FragmentManager fm, Fragment f) {
          post(f, FragmentLifecycleEvent.STOP);
        }

        @Override public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
          post(f, FragmentLifecycleEvent.DESTROY_VIEW);
        }

        @Override public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
          post(f, FragmentLifecycleEvent.DESTROY);
        }

        // DETACH is the last stage posted for a fragment.
        @Override public void onFragmentDetached(FragmentManager fm, Fragment f) {
          post(f, FragmentLifecycleEvent.DETACH);
        }
      };

  /**
   * instanceof is false for null, so a null or non-lifecycleable fragment is skipped without
   * error.
   */
  private static void post(Fragment fragment, FragmentLifecycleEvent event) {
    if (fragment instanceof FragmentLifecycleable) {
      ((FragmentLifecycleable) fragment).getLifecycleSubject().onNext(event);
    }
  }

  /**
   * Shared by all activity callbacks; activities outside ActivityLifecycleable pass through with
   * no effect.
   */
  private static void post(Activity activity, ActivityLifecycleEvent event) {
    if (activity instanceof ActivityLifecycleable) {
      ((ActivityLifecycleable) activity).getLifecycleSubject().onNext(event);
    }
  }

  /**
   * The activity's CREATE is posted before the fragment callbacks are registered. It therefore
   * comes before any fragment event this listener posts for that activity.
   */
  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    post(activity, ActivityLifecycleEvent.CREATE);
    // The true flag registers recursively, so fragments in child fragment managers also post their
    // stages.
    if (activity instanceof FragmentActivity) {
      ((FragmentActivity) activity).getSupportFragmentManager()
          .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
    }
  }

  @Override public void onActivityStarted(Activity activity) {
    post(activity, ActivityLifecycleEvent.START);
  }

  @Override public void onActivityResumed(Activity activity) {
    post(activity, ActivityLifecycleEvent.RESUME);
  }

  @Override public void onActivityPaused(Activity activity) {
    post(activity, ActivityLifecycleEvent.PAUSE);
  }

  @Override public void onActivityStopped(Activity activity) {
    post(activity, ActivityLifecycleEvent.STOP);
  }

  /**
   * The enum has no save-state stage, so nothing is posted here.
   */
  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override public void onActivityDestroyed(Activity activity) {
    // The fragments are destroyed after this callback, so the fragment callbacks stay registered;
    // they go with the activity's FragmentManager.
    post(activity, ActivityLifecycleEvent.DESTROY);
  }
}
