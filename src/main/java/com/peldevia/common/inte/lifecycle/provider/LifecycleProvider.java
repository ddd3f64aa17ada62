package com.peldevia.common.inte.lifecycle.provider;

import io.reactivex.Observable;

/**
 * A page whose lifecycle events can be observed.
 */
public interface LifecycleProvider<E> {
  Observable<E> lifecycle();
}
