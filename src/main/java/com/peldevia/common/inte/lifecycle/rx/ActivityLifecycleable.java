package com.peldevia.common.inte.lifecycle.rx;

import com.peldevia.common.inte.lifecycle.event.ActivityLifecycleEvent;
import com.peldevia.common.inte.lifecycle.provider.LifecycleProvider;

import io.reactivex.subjects.Subject;

/**
 * An activity whose lifecycle subject LifecycleListener feeds.
 */
public interface ActivityLifecycleable extends LifecycleProvider<ActivityLifecycleEvent> {
  Subject<ActivityLifecycleEvent> getLifecycleSubject();
}
