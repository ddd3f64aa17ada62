package com.peldevia.common.inte.lifecycle.provider;

import com.peldevia.common.inte.lifecycle.event.FragmentLifecycleEvent;

public interface FragmentLifecycleProvider extends LifecycleProvider<FragmentLifecycleEvent> {
}
