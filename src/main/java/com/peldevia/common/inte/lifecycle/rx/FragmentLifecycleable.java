package com.peldevia.common.inte.lifecycle.rx;

import com.peldevia.common.inte.lifecycle.event.FragmentLifecycleEvent;
import com.peldevia.common.inte.lifecycle.provider.FragmentLifecycleProvider;

import io.reactivex.subjects.Subject;

/**
 * A fragment whose lifecycle subject LifecycleListener feeds.
 */
public interface FragmentLifecycleable extends FragmentLifecycleProvider {
  Subject<FragmentLifecycleEvent> getLifecycleSubject();
}
