/*
 * Base fragment, injected through DaggerFragment, that exposes its lifecycle as a BehaviorSubject
 * of FragmentLifecycleEvent. onCreateView delegates to createView, which inflates getLayoutId().
 * Once the activity exists, onActivityCreated resolves the arguments bundle and then calls
 * initTopBar. When Flags.enabled is true, every transition animation is replaced by one that lasts
 * zero time.
 */
package com.peldevia.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.peldevia.common.base.init.PageTheme;
import com.peldevia.common.inte.lifecycle.event.FragmentLifecycleEvent;
import com.peldevia.common.inte.lifecycle.rx.FragmentLifecycleable;
import com.peldevia.common.util.Flags;
import com.peldevia.common.util.Logger;

import dagger.android.support.DaggerFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseFragment extends DaggerFragment
    implements PageTheme, FragmentLifecycleable {
  public String tag = "BaseFragment";
  /**
   * A BehaviorSubject replays the latest event to each new subscriber. lifecycle() wraps it with
   * hide(), so those subscribers cannot cast it back and emit events.
   */
  private final BehaviorSubject<FragmentLifecycleEvent> lifecycleSubject;

  /**
   * This replaces the "BaseFragment" default with the runtime subclass's simple name, which
   * onDestroy uses as its log tag.
   */
  public BaseFragment() {
    this.tag = getClass().getSimpleName();
    this.lifecycleSubject = BehaviorSubject.create();
  }

  @Override public final BehaviorSubject<FragmentLifecycleEvent> getLifecycleSubject() {
    return lifecycleSubject;
  }

  @Override public final Observable<FragmentLifecycleEvent> lifecycle() {
    return lifecycleSubject.hide();
  }

  /**
   * At this point, we can use getContext().
   *
   * @param savedInstanceState
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * When Flags.enabled is true, this returns an anonymous Animation with duration 0, so enter and
   * exit transitions finish at once; otherwise the framework default is used.
   */
  @Override public Animation onCreateAnimation(final int transit, boolean enter, int nextAnim) {
    if (Flags.enabled) {
      // No transformation is overridden here, so the animation changes nothing while it runs.
      Animation animation = new Animation() {
      };
      animation.setDuration(0);
      return animation;
    }
    return super.onCreateAnimation(transit, enter, nextAnim);
  }

  @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return createView(inflater, container, savedInstanceState);
  }

  /**
   * Inflates getLayoutId() as a layout with attachToRoot false, because the fragment manager adds
   * the view to the container itself.
   */
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(getLayoutId(), container, false);
  }

  /**
   * At this point, we can use getActivity().
   *
   * @param savedInstanceState
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ensureArguments(savedInstanceState);
    // This is called after super.onActivityCreated, so initTopBar can rely on getActivity().
    initTopBar();
  }

  /**
   * Resolves a bundle in this order: the given bundle, then getArguments(), then a new empty
   * Bundle, so it never returns null. For example, a null saved state with arguments set returns
   * the arguments, and a null saved state with no arguments returns an empty Bundle.
   */
  protected final Bundle ensureArguments(Bundle bundle) {
    if (bundle == null) {
      if (getArguments() != null) {
        bundle = getArguments();
        // The log is written only when the arguments are used in place of a null saved state.
        Logger.printConflictBundle("bindingfragment", bundle);
      }
    }

    if (bundle == null) {
      bundle = new Bundle();
    }

    return bundle;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    Logger.debugFormat(tag, new Object[] {"onDestroy() called"});
  }

  @Override public void onResume() {
    super.onResume();
    if (isVisible()) {

    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (isVisible()) {
      if (isResumed()) {

      }
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override public void onPause() {
    super.onPause();
  }
}
